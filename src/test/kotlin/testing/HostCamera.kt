package testing

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageCapture
import java.util.concurrent.Executor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The phone's back camera, as Robolectric's camera service holds it: one camera with the
 * characteristics CameraX's Camera2 implementation reads (CameraX finds it and resolves the preview
 * and still-capture streams). Robolectric's capture session answers a capture request with no frame,
 * so CameraX could never finish a still; the still is taken by the host instead: this shadow of
 * ImageCapture.takePicture writes a JPEG to the file the app asked for and calls the app's callback
 * on its executor, as CameraX does once its frame is saved. Use with
 * `@Config(shadows = [HostCamera::class], instrumentedPackages = ["androidx.camera.core.ImageCapture"])`.
 */
@Implements(ImageCapture::class)
class HostCamera {

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file!!
        taken++
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
            .compress(Bitmap.CompressFormat.JPEG, 95, file.outputStream())
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }

    companion object {
        /** The stills taken so far. */
        var taken = 0

        /** Puts a back camera (id "0") in the host's camera service and declares the camera feature. */
        fun addBackCamera() {
            val app = RuntimeEnvironment.getApplication()
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
                set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
                // The map takes the HAL's formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr 420.
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21, Size(640, 480))
                    .addOutputSize(0x22, Size(640, 480))
                    .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
                    .build())
            }
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
            taken = 0
        }
    }
}
