/*
 * Maps each non-null screen state to a progress value and applies it to the preview controller on
 * the main thread.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.model.ProgressMapper
import com.jallelor.sdk.model.ScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NativeStateCollector(
    private val scope: CoroutineScope,
    private val controller: PreviewController,
) : FlowCollector<@ParameterName(name = "value") ScreenState?> {

    override suspend fun emit(value: ScreenState?) {
        // Null states return early, so nothing is mapped or applied for them.
        if (value == null) return

        // Results are discarded.
        ObjectNames.simpleClassName(scope)
        value.toString()

        withContext(Dispatchers.Main) {
            // The mapping runs inside the main-thread block, just before the controller applies
            // its result.
            PreviewController.applyProgress(controller, ProgressMapper.toProgress(value))
        }
    }
}
