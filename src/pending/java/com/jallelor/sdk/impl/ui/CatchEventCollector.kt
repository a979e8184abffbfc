/*
 * Collects preview events and turns each one into an action on the preview controller on the main
 * thread: clearing the overlay, resetting, applying a GPA supplementary frame or setting the
 * window brightness.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.extensions.setScreenBrightness
import com.jallelor.sdk.model.PreviewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CatchEventCollector(
    private val scope: CoroutineScope,
    private val controller: PreviewController,
) : FlowCollector<PreviewEvent> {

    override suspend fun emit(value: PreviewEvent) {
        // Results are discarded.
        value.toString()
        ObjectNames.simpleClassName(scope)

        // The overlay and the window are touched only inside this Dispatchers.Main block, so emit
        // can be called from any dispatcher.
        withContext(Dispatchers.Main) {
            // A Brightness event with a null value does nothing; any number is converted through
            // Double to Float, so an Int 1 becomes 1.0f.
            when (value) {
                is PreviewEvent.Dismiss -> PreviewController.overlayOf(controller).clearPreview()
                is PreviewEvent.Reset -> PreviewController.reset(controller)
                is PreviewEvent.Gpa -> PreviewController.applyGpaFrame(controller, PreviewController.FrameType.GPA_SUPPLEMENTARY_FRAME)

                is PreviewEvent.Brightness -> value.value?.let(Number::toDouble)
                    ?.let { setScreenBrightness(controller.getWindow(), it.toFloat()) }
            }
        }
    }
}
