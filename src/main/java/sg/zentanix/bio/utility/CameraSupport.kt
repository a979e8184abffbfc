/*
 * Walks every camera id and stops at the first front-facing lens, and an empty camera list gives
 * false.
 */
package sg.zentanix.bio.utility

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.AndroidException
import android.util.Log

internal object CameraSupport {

    /**
     * Returns whether a front-facing camera exists, or null if the cameras could not be queried.
     */
    fun hasFrontCamera(context: Application): Boolean? {
        // Camera service exceptions, assertion errors and runtime exceptions all give null rather
        // than false. Only the runtime case is logged.
        return try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return true
                }
            }
            false
        } catch (e: AndroidException) {
            null
        } catch (e: AssertionError) {
            null
        } catch (e: RuntimeException) {
            Log.w("hasCameraForQR", e.message, e)
            null
        }
    }
}
