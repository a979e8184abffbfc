/*
 * Runs a face liveness check. Each time the camera preview size or the relative orientation
 * changes, a new LivenessProcessor is built. Face-analysed frames go through that processor, and
 * the resulting state is published to the liveness view. While recording, live frames are sent to
 * the encoder, and each requested frame triggers an encode, new camera settings, a visibility
 * change and possibly a selfie. The mutable previewSize and session fields are written by the
 * collectors started in init and read by the frame handlers, which skip their work until a session
 * exists. LegacyListener turns processor callbacks into emissions on the shared flows.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.capture.CameraFrame
import com.jallelor.sdk.capture.CameraInfo
import com.jallelor.sdk.claim.CameraConfig
import com.jallelor.sdk.core.LivenessProcessor
import com.jallelor.sdk.core.exception.InvalidOptionsException
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.liveness.CameraEvent
import com.jallelor.sdk.liveness.CropRegion
import com.jallelor.sdk.liveness.EncoderAction
import com.jallelor.sdk.liveness.FaceDetector
import com.jallelor.sdk.liveness.LivenessEvent
import com.jallelor.sdk.liveness.LivenessFrameSelector
import com.jallelor.sdk.liveness.LivenessState
import com.jallelor.sdk.liveness.Progress
import com.jallelor.sdk.liveness.SensorSampler
import com.jallelor.sdk.liveness.toLivenessState
import com.jallelor.sdk.metrics.FrameMetrics
import com.jallelor.sdk.settings.PreferenceStore
import com.jallelor.sdk.state.CheckpointState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class LivenessScanner(
    private val context: Context,
    cameraInfo: CameraInfo,
    claimResponse: CameraConfig,
    private val faceDetector: FaceDetector,
    private val cropRectLA: MutableStateFlow<CropRegion?>,
    private val cameraEvents: MutableSharedFlow<CameraEvent>,
    private val cameraPreviewSize: StateFlow<Size?>,
    private val laViewState: MutableStateFlow<LivenessState>,
    private val laViewActions: MutableSharedFlow<LivenessEvent>,
    private val laProcessProgress: MutableSharedFlow<Progress>,
    private val rendererDisplay: StateFlow<Size?>,
    private val laFrameRequested: SharedFlow<FrameRequest>,
    displayOrientation: StateFlow<Orientation?>,
    relativeOrientation: StateFlow<Orientation?>,
    scannerEvents: MutableSharedFlow<Any>,
    private val encoderActions: MutableSharedFlow<EncoderAction>,
    streamerActions: MutableSharedFlow<Any>,
    private val frameCount: MutableStateFlow<Int>,
    selfieBitmap: MutableStateFlow<Bitmap?>,
    faceFeatureFlow: MutableSharedFlow<FaceFeature?>,
    private val sensorSampler: SensorSampler,
    private val livenessFrameSelector: LivenessFrameSelector,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : FaceScannerBase(context, cameraInfo, claimResponse, faceDetector, displayOrientation, scannerEvents, streamerActions, faceFeatureFlow, selfieBitmap, defaultDispatcher) {
    /**
     * Renderer display size, or null until rendererDisplay first emits a non-null value; it
     * becomes the display size of any processor built afterwards.
     */
    private var previewSize: Size? = null
    /**
     * Replaced whenever preview size or orientation changes, and null until both have a non-null
     * value, so early frames find no session.
     */
    private var session: LivenessProcessor? = null

    private val preferenceStore = PreferenceStore(context)
    override val frameRate: Int = 3
    private val legacyListener =
        LegacyListener(
            this,
            claimResponse
        )

    init {
        // The break rate is scaled by 1000 and truncated to a Long, so 0.25 becomes 250; a null
        // cameraInfo throws here, during construction.
        sensorSampler.emitTiming(
            (claimResponse.cameraInfo!!.breakRate() * 1000).toLong(),
            claimResponse.cameraInfo!!.classInfo()
        )
        sessionHolder().configure(claimResponse.deviceInfo)
        launch {
            // combine waits until both flows have a non-null value, then fires on every later
            // change of either, so the previous processor is dropped and a fresh one replaces it.
            cameraPreviewSize.filterNotNull()
                .combine(relativeOrientation.filterNotNull(), ::Pair)
                .collect { (frameSize, orientation) ->
                    // Until the renderer reports its display size, the screen size is used
                    val displaySize = previewSize ?: context.resources.displayMetrics.run { Size(widthPixels, heightPixels) }
                    val processor = LivenessProcessor(
                        context,
                        cameraInfo,
                        frameSize,
                        displaySize,
                        claimResponse.cameraInfo!!,
                        legacyListener,
                        orientation
                    )
                    session = processor
                    // Publishes the new processor's checkpoint count so consumers of frameCount
                    // track the current session.
                    frameCount.emit(processor.checkpointNumber)
                }
        }
        launch {
            // The size is kept for future processors and pushed straight to the current session,
            // if there is one.
            rendererDisplay.filterNotNull().collect { display ->
                previewSize = display
                session?.setCropRect(previewSize)
            }
        }
        launch {
            // Null orientations are ignored; a landscape report only emits an error and the
            // collector keeps running.
            displayOrientation.collect { orientation ->
                if (orientation != null && !orientation.isPortrait)
                    emitError(InvalidOptionsException(context, "Liveness Assurance is currently only supported in portrait orientation (currently: $orientation)"))
            }
        }
        launch {
            laFrameRequested.collect { request ->
                sessionHolder().clear()
                val session = session ?: return@collect
                // Requested frames are encoded with false, while streamed frames in processFrame
                // use true, both tagged with the session's checkpoint number.
                encoderActions.emit(EncoderAction.EncodeFrame(request.frame, false, session.checkpointNumber))
                cameraEvents.emit(CameraEvent.ApplySettings(request.settings))
                laViewActions.emit(LivenessEvent.SetVisible(request.visible))
                emitSelfieFrameIfRequired(request.frame, session.checkpointNumber)
            }
        }
    }

    override fun doStop() {
        sensorSampler.stop()
        faceDetector.stop()
        livenessFrameSelector.stop()
    }

    override suspend fun processFrame(frame: CameraFrame) {
        // Once the job is cancelled, no further frames reach the base class or the encoder.
        if (!job.isActive) return
        super.onFrame(frame)
        // The base class sees every frame, but metrics, view notifications and encoding happen
        // only while recording.
        if (!sessionHolder().isRecording()) return

        FrameMetrics.record(this)
        laViewActions.emit(LivenessEvent.FrameReceived)
        // FrameReceived is still emitted when no session exists; only the encode step is skipped.
        val session = session ?: return
        encoderActions.emit(EncoderAction.EncodeFrame(frame, true, session.checkpointNumber))
    }

    override suspend fun processCannyFace(
        frame: CameraFrame,
        bitmap: Bitmap,
        feature: FaceFeature?
    ) {
        // The whole bitmap is passed as the region, from (0, 0) to its width and height.
        val newEvent = session?.process(
            frame,
            bitmap,
            feature,
            Rect(0, 0, bitmap.width, bitmap.height)
        )
        // Without a session the result is null and falls back to NO_FACE_PATH, so the view still
        // receives a state for every analysed frame.
        val state = toLivenessState(newEvent ?: CheckpointState.NO_FACE_PATH)
        laViewState.emit(state)
        // Completed is emitted on every FINISHED state, not only the first.
        if (state == LivenessState.FINISHED) {
            laViewActions.emit(LivenessEvent.Completed)
        }
    }

    /**
     * Processor callbacks are not suspending, so each one that emits launches a coroutine in the
     * scanner's scope.
     */
    inner class LegacyListener(private val scanner: LivenessScanner, private val claimResponse: CameraConfig) : LivenessProcessor.Listener {
        override fun requestCrop(
            cropRect: Rect,
            cropRectFNormalised: RectF
        ) {
            scanner.launch {
                // The crop region is published before the view is hidden; the debug crop display
                // is added only when the overlay preference is on.
                scanner.cropRectLA.emit(CropRegion(cropRect, cropRectFNormalised))
                scanner.laViewActions.emit(LivenessEvent.SetVisible(false))
                if (scanner.preferenceStore.isOverlayEnabled())
                    scanner.laViewActions.emit(LivenessEvent.ShowCropDebug)
            }
        }
        override fun getFrameSize(
            frame: CameraFrame, bitmap: Bitmap, feature: FaceFeature?, faceProportionalRectF: RectF,
            previewState: CheckpointState, frameSelectorThreshold: Int,
            frameReplacementIndex: Int, faceFrameCount: Int
        ): CheckpointState {
            // The processor's arguments are passed through unchanged with false and the configured
            // face count, and the selector's state becomes the processor's result.
            return scanner.livenessFrameSelector.processFrame(
                frame,
                bitmap,
                feature,
                faceProportionalRectF,
                previewState,
                frameSelectorThreshold,
                frameReplacementIndex,
                faceFrameCount,
                false,
                claimResponse.cameraInfo!!.faceCount
            )
        }

        override fun drawOverlay(cropRect: Rect?, faceRect: Rect?, targetRect: Rect?, boundsRect: Rect?) {
            scanner.launch {
                // When the overlay preference is off, Clear is sent instead, so rectangles already
                // drawn are removed.
                scanner.laViewActions.emit(
                    if (scanner.preferenceStore.isOverlayEnabled())
                        LivenessEvent.Overlay(
                            cropRect,
                            faceRect,
                            targetRect,
                            boundsRect
                        )
                    else
                        LivenessEvent.Clear
                )
            }
        }

        override fun onProgressUpdate(progress: Double, quality: Double) {
            scanner.launch {
                // Progress and quality are forwarded together as one Progress value.
                scanner.laProcessProgress.emit(Progress(progress, quality))
            }
        }
    }
}
