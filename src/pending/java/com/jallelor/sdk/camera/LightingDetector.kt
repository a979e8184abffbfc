/*
 * Connects the camera pipeline to a lighting delegate, building a new LightingDelegateImpl
 * whenever the camera SDK and claim response both have values and either one changes. Lighting
 * status, brightness and frame events go to whichever delegate is current at that moment.
 * Frame-processing queries go to the same delegate and return null before one exists. Camera
 * commands from the delegate, and coroutine failures, are emitted into the shared cameraActions
 * flow, while a light sensor runs from construction until doStop.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraSDK
import com.jallelor.sdk.core.CameraAction
import com.jallelor.sdk.core.FrameProcessor
import com.jallelor.sdk.core.LightingAction
import com.jallelor.sdk.device.DeviceProfile
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.lighting.LightingDelegate
import com.jallelor.sdk.lighting.LightingDelegateImpl
import com.jallelor.sdk.lighting.LightingDetectionException
import com.jallelor.sdk.listeners.LightingListener
import com.jallelor.sdk.sensors.LightSensor
import com.jallelor.sdk.session.ClaimResponse
import com.jallelor.sdk.state.StateResult
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class LightingDetector(
    private val context: Context,
    private val claimResponse: StateFlow<ClaimResponse?>,
    private val cameraActions: MutableSharedFlow<CameraAction>,
    private val cameraSDK: StateFlow<CameraSDK?>,
    private val lightingActions: SharedFlow<LightingAction>,
    private val deviceProfile: DeviceProfile,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(defaultDispatcher), FrameProcessor {

    /**
     * Backs getAmbientLight; it is started at the end of init and stopped in doStop.
     */
    private val lightingCore: LightSensor = LightSensor(context)

    /**
     * Null until both camera and claim have been seen, so lighting events and queries before then
     * have no effect or return null.
     */
    private var currentDetector: LightingDelegate? = null

    /**
     * The same instance is handed to every new delegate, and each callback launches a coroutine so
     * it returns without waiting for the emit.
     */
    private val legacyListener = object : LightingDelegate.Listener {
        override fun takePhotoAndLockExposure() {
            launch { cameraActions.emit(CameraAction.TakePhotoAndLockExposure) }
        }

        override fun setExposureLocked(locked: Boolean) {
            launch { cameraActions.emit(CameraAction.SetExposureLocked(locked)) }
        }
    }

    init {
        launch {
            // combine first fires once both flows have emitted and then fires again on each later
            // change to either; the values are discarded because refreshDetector rereads .value.
            cameraSDK.filterNotNull().combine(claimResponse.filterNotNull()) { _, _ -> }.collect { refreshDetector() }
        }
        launch {
            // A refresh swaps the target for later events only, so earlier events are not replayed
            // to the new delegate.
            lightingActions.collect {
                when (it) {
                    is LightingAction.StatusEvent -> currentDetector?.updateStatus(it.status)
                    is LightingAction.BrightnessEvent -> currentDetector?.updateBrightness(it.brightness)
                    is LightingAction.FrameEvent -> currentDetector?.updateFrame(it.frame)
                }
            }
        }
        lightingCore.start()
    }

    // Keeps the previous detector while the camera or the claim is not available.
    private fun refreshDetector() {
        cameraSDK.value?.let { cameraSDK ->
            claimResponse.value?.let { claimResponse ->
                currentDetector = LightingDelegateImpl(
                    context,
                    cameraSDK,
                    claimResponse.lightingConfig,
                    legacyListener,
                    LightingListener(deviceProfile)
                )
            }
        }
    }

    override fun getAmbientLight(): Float = lightingCore.getLux()

    override fun doStop() {
        lightingCore.stop()
    }

    override fun getPhoto(): Bitmap? = currentDetector?.getPhoto()

    /**
     * Exceptions from the delegate reach the caller unchanged, and the result is null while no
     * delegate exists.
     */
    @Throws(LightingDetectionException::class)
    override fun process(bitmap: Bitmap, faceFeature: FaceFeature?): StateResult? = currentDetector?.process(bitmap, faceFeature)

    override fun getLightingInfo(): String? = currentDetector?.getLightingInfo()

    override fun getLightingScore(): Double? = currentDetector?.getLightingScore()

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // tryEmit does not suspend; if the flow cannot take the action right away it returns false
        // and the action is lost, and the base handling still runs.
        cameraActions.tryEmit(CameraAction.LightingException(throwable))
        super.handleCoroutineException(coroutineContext, throwable)
    }

}
