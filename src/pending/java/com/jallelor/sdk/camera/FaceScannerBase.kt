/*
 * Forms the shared base for face scanners: it turns camera frames into upright bitmaps, runs the
 * face detector and hands each result to a subclass's processFrame. On construction it passes the
 * optional omega to the detector and starts a coroutine that combines each display orientation
 * with the camera's own orientation, stores it and broadcasts an orientation change to the
 * streamer. Frames that arrive before the first orientation are dropped. Detected features go to a
 * shared flow and selfie bitmaps to a state flow. Errors from processFrame and uncaught coroutine
 * failures both end up as events on the scanner error flow.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.camera.CameraFrame
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.claim.CameraConfig
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.extensions.BitmapUtils
import com.jallelor.sdk.extensions.OrientationUtils
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.service.FaceDetector
import com.jallelor.sdk.service.FaceScanner
import com.jallelor.sdk.service.StreamerEvent
import com.jallelor.sdk.service.event.ErrorEvent
import com.jallelor.sdk.session.StateHolder
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal abstract class FaceScannerBase(
    private val context: Context,
    private val cameraInfo: CameraInfo,
    private val claimResponse: CameraConfig,
    private val faceDetector: FaceDetector,
    private val displayOrientation: StateFlow<Orientation>,
    private val scannerEvents: MutableSharedFlow<ErrorEvent>,
    private val streamerActions: MutableSharedFlow<StreamerEvent>,
    private val faceFeatureFlow: MutableSharedFlow<FaceFeature?>,
    private val selfieBitmap: MutableStateFlow<Bitmap?>,
    defaultDispatcher: CoroutineDispatcher,
) : BaseCoroutineScope(defaultDispatcher), FaceScanner {
    protected val stateHolder = StateHolder()
    /**
     * Stays null until the first display orientation has been collected, and every frame or selfie
     * step checks it before rotating.
     */
    private var orientation: Orientation? = null
    /**
     * Counts calls to emitSelfieFrameIfRequired and is never reset, so for a fixed target the
     * selfie check succeeds at most once per scanner.
     */
    private var frameCount = 0

    init {
        // Omega is optional, so the detector keeps its own setting when the config leaves it out.
        claimResponse.omega?.let { faceDetector.setOmega(it.toDouble()) }
        launch {
            displayOrientation.filterNotNull().collect {
                // Stored before the event is emitted, so frames processed from now on already
                // rotate by the new angle.
                orientation = OrientationUtils.correctOrientation(cameraInfo.cameraOrientation, it)
                // Tells the streamer the lens facing and the corrected angle in degrees.
                streamerActions.emit(
                    StreamerEvent.OrientationChanged(
                        cameraInfo.cameraLensFacing,
                        orientation!!.angleDegrees
                    )
                )
            }
        }
    }

    /**
     * Uses tryEmit because this handler cannot suspend, and a full buffer drops the event instead
     * of waiting for it to clear; the parent handler still runs afterwards.
     */
    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        scannerEvents.tryEmit(ErrorEvent(UnexpectedErrorException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    /**
     * Receives the frame, its upright bitmap and the detector result, which may be null.
     */
    abstract suspend fun processFrame(frame: CameraFrame, bitmap: Bitmap, faceFeature: FaceFeature?)

    protected suspend fun processFrameForCanny(frame: CameraFrame) {
        // Frames processed before any orientation is known are skipped without an error.
        val orientation = orientation ?: return

        // The preview bitmap at previewSize is rotated upright before detection, so the detector
        // and processFrame see the same image.
        val rotatedBitmap = BitmapUtils.rotateBitmap(frame.getPreviewBitmap(previewSize), orientation)
        if (rotatedBitmap == null) {
            emitError(UnexpectedErrorException(context, "Bitmap can not be null"))
        } else {
            val faceFeature: FaceFeature? = faceDetector.detect(rotatedBitmap)
            // Emitted in its own coroutine so a slow collector does not delay processFrame, and a
            // null result is published as well.
            launch {
                faceFeatureFlow.emit(faceFeature)
            }
            // Only JalleLorException is reported here, and other throwables propagate to the caller.
            @Suppress("TooGenericExceptionCaught")
            try {
                processFrame(frame, rotatedBitmap, faceFeature)
            } catch (e: JalleLorException) {
                e.printStackTrace()
                emitError(e)
            }
        }
    }

    /**
     * For example, with a target of 10, only the tenth call emits, and only if the claim config
     * requires a selfie.
     */
    protected suspend fun emitSelfieFrameIfRequired(frame: CameraFrame, targetFrameCount: Int) {
        frameCount += 1
        if (frameCount == targetFrameCount && claimResponse.selfieRequired) {
            launch {
                orientation?.run {
                    // Rotated with the orientation captured at that moment, and nothing is emitted
                    // if the orientation is still unknown.
                    val bitmap = BitmapUtils.rotateBitmap(frame.getBitmap(1), this)
                    selfieBitmap.emit(bitmap)
                }
            }
        }
    }

    /**
     * Suspends while the error flow has no room, unlike the tryEmit in the coroutine handler.
     */
    protected suspend fun emitError(error: JalleLorException) {
        scannerEvents.emit(ErrorEvent(error))
    }

}
