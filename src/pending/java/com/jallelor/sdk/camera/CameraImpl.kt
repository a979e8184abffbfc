/*
 * Connects a camera provider, chosen once at construction, to the SDK's shared flows, turning
 * provider callbacks into flow emissions and flow messages into provider calls. The init block
 * picks the provider from the requested facing, publishes its SDK and info, then starts two
 * collectors. One attaches each renderer texture to the provider, or calls stop when the texture
 * is null. The other maps camera notifications to exposure lock, stop capture, photo capture or an
 * error event. The surfaceTexture field is shared between the texture collector, which sets it,
 * and releaseSurfaceTexture, which clears it through the provider's execute.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.api.CameraApi
import com.jallelor.sdk.api.CameraEvent
import com.jallelor.sdk.api.CameraNotification
import com.jallelor.sdk.api.LightingEvent
import com.jallelor.sdk.cameray.CameraProvider
import com.jallelor.sdk.cameray.CameraProviderFactory
import com.jallelor.sdk.cameray.CameraType
import com.jallelor.sdk.capture.CameraFrame
import com.jallelor.sdk.capture.CameraInfo
import com.jallelor.sdk.capture.LuxSample
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.device.DeviceProfile
import com.jallelor.sdk.extensions.StatsSummary
import com.jallelor.sdk.extensions.simpleClassName
import com.jallelor.sdk.lighting.LightingListener
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.preview.FrameRateMeter
import com.jallelor.sdk.prompt.PromptUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class CameraImpl(
    private val context: Context,
    private val cameraInfo: MutableStateFlow<CameraInfo?>,
    private val cameraPreviewSize: MutableStateFlow<Size?>,
    private val cameraActions: SharedFlow<CameraNotification>,
    private val cameraEvents: MutableSharedFlow<CameraEvent>,
    private val cameraFrames: MutableSharedFlow<CameraFrame?>,
    private val cameraFPS: MutableStateFlow<StatsSummary?>,
    private val cameraSDK: MutableStateFlow<CameraSdk?>,
    private val rendererTexture: SharedFlow<SurfaceTexture?>,
    private val lightingAction: MutableSharedFlow<LightingEvent>,
    optionsCapture: SessionOptions.Capture,
    deviceProfile: DeviceProfile,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
): BaseCoroutineScope(defaultDispatcher), CameraApi {

    /**
     * Holds the last non-null texture from the renderer flow so it can be released later.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private val cameraProvider: CameraProvider
    /**
     * Paused when the preview pauses and resumed on each non-null frame, so its stats only cover
     * time when frames arrive.
     */
    private val nativeHelper = FrameRateMeter()

    /**
     * Callbacks that emit launch a coroutine on this scope, so the callback returns without
     * suspending; with the multi-threaded default dispatcher, emissions from separate callbacks
     * are not guaranteed to keep their call order.
     */
    private val cameraListener: CameraProvider.Listener = object : CameraProvider.Listener {
        override fun onPreviewPaused() {
            nativeHelper.pause()
        }
        override fun onWarning(warning: CameraProvider.Warning, e: Exception?) {
            // Warnings are only logged and never reach cameraEvents.
            IPLog.w(simpleClassName(),warning.toString())
            e?.printStackTrace()
        }
        override fun onError(exception: Exception) {
            launch { cameraEvents.emit(CameraEvent.Error(CameraException(context, exception))) }
        }
        override fun onCameraReady(info: CameraInfo, previewSize: Size) {
            launch {
                cameraPreviewSize.emit(previewSize)
                // The focal length, converted to Float, is the value carried by the brightness
                // event.
                val focussedDistance: Float = info.focalLength.toFloat()
                lightingAction.emit(LightingEvent.BrightnessEvent(focussedDistance))
            }
        }
        override fun onFrame(frame: CameraFrame?) {
            launch {
                // A null frame becomes an error event; a non-null frame is counted before the
                // stats are emitted, so the published stats already include it.
                if (frame != null) {
                    nativeHelper.resume()
                    nativeHelper.onFrame()
                    cameraFPS.emit(nativeHelper.stats)
                    cameraFrames.emit(frame)
                } else {
                    cameraEvents.emit(CameraEvent.Error(CameraException(context, "Frame not available, perhaps corrupt")))
                }
            }
        }
        override fun onExposureLockChanged(locked: Boolean) {
            launch { lightingAction.emit(LightingEvent.FrameEvent(locked)) }
        }
        override fun onNewExifData(newEXIFData: LuxSample) {
            launch { lightingAction.emit(LightingEvent.StatusEvent(newEXIFData)) }
        }
    }

    init {
        // FRONT gives one candidate type, FRONT; any other facing passes EXTERNAL then BACK, in
        // that order, as the vararg candidates.
        val facing = optionsCapture.facing

        // Use the CameraProviderFactory to pick the preferred camera implementation
        // for the requested facing
        val factory = CameraProviderFactory(
            deviceProfile,
            cameraListener,
            LightingListener(deviceProfile),
            *(if (facing == SessionOptions.Facing.FRONT) arrayOf(CameraType.FRONT) else arrayOf(
                CameraType.EXTERNAL,
                CameraType.BACK
            ))
        )
        // Whether the device is a tablet is passed along with the context when choosing the
        // provider.
        cameraProvider = factory.getPreferredProvider(
            context,
            PromptUtils.isTablet(context)
        )
        // Both values are set synchronously, so they are already published when the constructor
        // returns.
        cameraSDK.value = cameraProvider.cameraSdk()
        cameraInfo.value = cameraProvider.cameraInfo()

        this.launch {
            rendererTexture.collect { texture ->
                simpleClassName()
                // A non-null texture is stored before it is forwarded, so a later release can find
                // it.
                when (texture) {
                    null -> stop()
                    else -> {
                        simpleClassName()
                        surfaceTexture = texture
                        forwardTexture(texture)
                    }
                }
            }
        }

        // Init actions client monitors
        this.launch {
            // Only LightingError produces an event here; the other notifications go straight to
            // the provider.
            cameraActions.collect { cameraAction ->
                when (cameraAction) {
                    is CameraNotification.ExposureLocked -> {
                        cameraProvider.setExposureLocked(cameraAction.locked)
                    }

                    is CameraNotification.Stopped -> cameraProvider.stopCapture()
                    is CameraNotification.PhotoTaken -> cameraProvider.takePhoto()
                    is CameraNotification.LightingError -> {
                        cameraEvents.emit(
                            CameraEvent.Error(
                                CameraException(
                                    context,
                                    cameraAction.error
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    override fun doStop() {
        // The texture release is handed to the provider's execute instead of running on the
        // caller's thread.
        cameraProvider.execute { releaseSurfaceTexture() }
    }

    override fun handleCoroutineException(
        coroutineContext: CoroutineContext,
        throwable: Throwable
    ) {
        // tryEmit is used because this handler cannot suspend; if the flow cannot take the event
        // without suspending, the event is not delivered.
        cameraEvents.tryEmit(CameraEvent.Error(CameraException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    private fun releaseSurfaceTexture() {
        try {
            // The field is cleared only if release returns normally; an exception skips the
            // assignment and is ignored.
            surfaceTexture?.release()
            surfaceTexture = null
        } catch (ignored: Exception) {
        }
    }

    private fun forwardTexture(tx: SurfaceTexture) {
        // Gives the provider the renderer's texture as its preview target.
        cameraProvider.setPreviewTexture(tx)
    }
}
