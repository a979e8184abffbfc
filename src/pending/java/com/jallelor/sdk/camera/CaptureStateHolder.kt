/*
 * Holds the capture screen's state as flows that implement the capture state source. Value flows
 * keep the latest frame, face, preview, stats, timer, result and display data, and event flows
 * carry one-off signals. Writers set a value flow's value or call tryEmit on an event flow, and
 * readers collect them. Every event flow uses DROP_OLDEST with an extra buffer, so tryEmit never
 * suspends or fails. A collector that falls behind loses the oldest events instead of blocking the
 * producer.
 */
package com.jallelor.sdk.camera

import Ja.X_2
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import com.jallelor.sdk.extensions.StatsSummary
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.CameraFrame
import com.jallelor.sdk.source.CaptureStateSource
import com.jallelor.sdk.state.PreviewState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The current state flow comes from outside, so whoever builds the holder can share it with other
 * components; every other flow is created here.
 */
class CaptureStateHolder(
    override val currentState: MutableStateFlow<CurrentState>,
) : CaptureStateSource {
    /**
     * Most value flows start as null until a producer writes the first value, so collectors must
     * handle null.
     */
    override val bitmap: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    override val faceFeature: MutableStateFlow<FaceFeature?> = MutableStateFlow(null)
    override val faceProportionalRect: MutableStateFlow<RectF?> = MutableStateFlow(null)
    /**
     * Typed as the wider MutableSharedFlow to match the source, but the instance is a
     * MutableStateFlow, so it always replays its latest value to new collectors and skips a value
     * equal to the current one.
     */
    override val previewState: MutableSharedFlow<PreviewState?> = MutableStateFlow(null)
    override val frame: MutableStateFlow<CameraFrame?> = MutableStateFlow(null)
    override val lastCheckpoint: MutableStateFlow<LastCheckpoint?> = MutableStateFlow(null)
    /**
     * Each stats flow starts with the same non-null summary instead of null, so collectors see a
     * value before any stats arrive.
     */
    override val marginStats: MutableStateFlow<StatsSummary?> = MutableStateFlow(StatsSummary(20.0, 20.0, 20.0, 0))
    override val sequenceNumber: MutableStateFlow<String?> = MutableStateFlow(null)
    override val debugFrame: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    override val cropRect: MutableStateFlow<CropRect?> = MutableStateFlow(null)
    override val landmarks: MutableStateFlow<List<PointF>?> = MutableStateFlow(null)
    override val flashState: MutableStateFlow<FlashState?> = MutableStateFlow(null)
    override val frameStats: MutableStateFlow<StatsSummary?> = MutableStateFlow(StatsSummary(20.0, 20.0, 20.0, 0))
    override val timerState: MutableStateFlow<TimerState?> = MutableStateFlow(null)
    override val resultState: MutableStateFlow<ResultState?> = MutableStateFlow(null)
    override val cameraOrientation: MutableStateFlow<CameraOrientation?> = MutableStateFlow(null)
    override val sensorStats: MutableStateFlow<StatsSummary?> = MutableStateFlow(StatsSummary(20.0, 20.0, 20.0, 0))
    override val orientationStats: MutableStateFlow<StatsSummary?> = MutableStateFlow(StatsSummary(20.0, 20.0, 20.0, 0))
    override val lightingState: MutableStateFlow<LightingState?> = MutableStateFlow(null)
    override val displayState: MutableStateFlow<DisplayState?> = MutableStateFlow(null)
    /**
     * Unlike the other value flows, the label, timeout and sensor types start non-null.
     */
    override val captureLabel: MutableStateFlow<String?> = MutableStateFlow("")
    override val timeoutState: MutableStateFlow<Long?> = MutableStateFlow(10000L)
    override val sensorTypes: MutableStateFlow<SensorTypes?> = MutableStateFlow(SensorTypes(X_2.e()))
    override val fallbackState: MutableStateFlow<CaptureFallbackView.State?> = MutableStateFlow(null)
    /**
     * Replay is zero, so an emission reaches only collectors already subscribed; with no
     * collectors it is lost. A buffer of one keeps just the newest pending event for a slow
     * collector.
     */
    override val eventsA: MutableSharedFlow<Unit?> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsB: MutableSharedFlow<Event.Good> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsC: MutableSharedFlow<Event.Rotation> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Larger buffers here and on the frame, size and centre flows let a collector lag by up to ten
     * or 36 events before the oldest are dropped.
     */
    override val eventsD: MutableSharedFlow<Event.Ready> = MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsE: MutableSharedFlow<Event.Frame> = MutableSharedFlow(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsF: MutableSharedFlow<Event.Lighting> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsG: MutableSharedFlow<Event.Size> = MutableSharedFlow(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsH: MutableSharedFlow<Event.Centre> = MutableSharedFlow(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsI: MutableSharedFlow<Event.Timer> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsJ: MutableSharedFlow<Event.Upload> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsK: MutableSharedFlow<Event.Ack> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsL: MutableSharedFlow<Event.Result> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsM: MutableSharedFlow<Event.Retry> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsN: MutableSharedFlow<Event.Cancel> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsO: MutableSharedFlow<Event.Success> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsP: MutableSharedFlow<Event.Failure> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsQ: MutableSharedFlow<CornerCaseEvent> = MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsR: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsS: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val eventsT: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Positional arguments set replay to 3 as well as the buffer, so unlike the other event flows,
     * a new collector first receives the last three emissions.
     */
    override val eventsU: MutableSharedFlow<Unit> = MutableSharedFlow(3, 3, BufferOverflow.DROP_OLDEST)
    override val eventsV: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Only signals eventsA with null; no other flow is cleared, and since eventsA has no replay,
     * only collectors subscribed at that moment see the reset.
     */
    override fun resetState() {
        eventsA.tryEmit(null)
    }
}
