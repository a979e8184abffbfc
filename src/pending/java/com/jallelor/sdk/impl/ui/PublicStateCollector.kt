/*
 * Pushes each preview configuration first into the overlay and then into the rotation control,
 * both on the main thread.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.PreviewConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PublicStateCollector(
    private val controller: PreviewController,
) : FlowCollector<@ParameterName(name = "value") PreviewConfig> {

    override suspend fun emit(value: PreviewConfig) {
        withContext(Dispatchers.Main) {
            // The overlay gets the full surface size in pixels plus the rotation.
            PreviewController.overlayOf(controller).setPreviewConfig(
                surfaceWidthPx = value.width,
                surfaceHeightPx = value.height,
                rotation = value.rotation,
            )
            // This runs after the overlay update and receives only the height and rotation, not
            // the width.
            PreviewController.rotationControl(controller).applyRotation(value.height, value.rotation)
        }
    }
}
