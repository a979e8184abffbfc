/*
 * Bundles a camera frame with its bitmap, optional face feature, face rectangle, preview state and
 * checkpoint position, stamping each instance with its creation order.
 */
package com.jallelor.sdk.camera

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.CameraFrame
import com.jallelor.sdk.state.PreviewState

data class CandidateLivenessFrame(
    val frame: CameraFrame,
    val bitmap: Bitmap,
    val faceFeature: FaceFeature?,
    val faceProportionalRectF: RectF,
    val previewState: PreviewState,
    val checkpointNumber: Int,
    val isLastCheckpoint: Boolean,
    val frameNumber: Int
) {
    // Takes the counter's current value, then advances it for the next instance
    val sequenceNumber: Int = instanceCounter++

    companion object {
        // Shared by all instances; copy() advances it too.
        private var instanceCounter = 0
    }
}
