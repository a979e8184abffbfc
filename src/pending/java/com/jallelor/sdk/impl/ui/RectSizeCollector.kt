/*
 * Hands a frame's rect, the source size and the camera rotation to the overlay as its crop
 * rectangle.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.model.PreviewFrame
import kotlinx.coroutines.flow.FlowCollector

class RectSizeCollector(private val controller: PreviewController) : FlowCollector<Triple<PreviewFrame, Size, Int>>{

        /**
         * Reads the triple in the order frame, size, rotation, which is the same order SizeMapper
         * builds.
         */
        override suspend fun emit(value: Triple<PreviewFrame, Size, Int>) {
            val destination = value.first.rect

            PreviewController.overlayOf(controller).setCropRect(
                src = destination,
                sourceSize = value.second,
                cameraRotation = value.third,
            )
        }
    }
