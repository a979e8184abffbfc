/*
 * Bundles one camera frame's image source with its timestamp, frame metadata, preview properties
 * and the rectangle marking the area to extract.
 */
package ixrerex.liveness

import android.graphics.Rect
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.PreviewProperties
import com.ixrerex.jvision.jvcorejava.swig.ImageSource

data class LivenessFrame(
    val timestamp: Long,
    val imageSource: ImageSource,
    val metadata: Frame.MetaData,
    val previewProperties: PreviewProperties,
    val extractionArea: Rect
)
