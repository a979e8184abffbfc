/*
 * Turns return progress into the overlay's inner blur amount on the main thread.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.ReturnProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ReturnProgressCollector(
    private val controller: PreviewController,
) : FlowCollector<@ParameterName(name = "value") ReturnProgress> {

    override suspend fun emit(value: ReturnProgress) {
        withContext(Dispatchers.Main) {
            // Blur runs inversely to progress: 0 gives 1f, 0.25 gives 0.75f, and 1 gives 0f.
            PreviewController.overlayOf(controller).setInnerBlurProgress(1f - value.progress.toFloat())
        }
    }
}
