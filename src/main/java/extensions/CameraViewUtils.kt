package extensions

import android.content.Context
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture

/** Shown when visible, else gone. */
fun View.setGoneUnless(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Keeps the camera's photos upright: the capture takes the display's current rotation. */
object OrientationUtils {
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun attach(listener: OrientationEventListener, context: Context, imageCapture: ImageCapture?) {
        imageCapture?.targetRotation = context.getSystemService(WindowManager::class.java).defaultDisplay.rotation
    }

    /** The same for the QR scanner's frames. */
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun attach(listener: OrientationEventListener, context: Context, imageAnalysis: ImageAnalysis?) {
        imageAnalysis?.targetRotation = context.getSystemService(WindowManager::class.java).defaultDisplay.rotation
    }
}
