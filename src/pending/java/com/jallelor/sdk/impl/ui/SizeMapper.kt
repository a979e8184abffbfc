/*
 * Bundles a frame, its size and a rotation into one triple, for suspend callers or plain callers.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.model.PreviewFrame

class SizeMapper : suspend (PreviewFrame, Size, Int) -> Triple<PreviewFrame, Size, Int> {

    override suspend fun invoke(frame: PreviewFrame, size: Size, rotation: Int): Triple<PreviewFrame, Size, Int> = invokeWith(frame, size, rotation)

    fun invokeWith(frame: PreviewFrame, size: Size, rotation: Int): Triple<PreviewFrame, Size, Int> {
        // The order is frame, size, rotation, and RectSizeCollector reads it the same way.
        return Triple(frame, size, rotation)
    }
}
