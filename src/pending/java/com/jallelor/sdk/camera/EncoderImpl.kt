/*
 * Turns incoming frame events into encoded frames by submitting them to an encoder and matching
 * each encoder output to a queue of submitted frames in order. Three coroutines start at
 * construction: one consumes frame events, one restarts the encoder whenever camera info, encoder
 * info and preview size are all present and one of them changes, and one consumes encoder outputs.
 * Listener callbacks push outputs into a shared flow. Header outputs are held back and prepended
 * to the next non-header output, which is then published with its frame index and encoding time.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.encoder.Encoder
import com.jallelor.sdk.encoder.EncoderException
import com.jallelor.sdk.encoder.EncoderInfo
import com.jallelor.sdk.encoder.EncoderOutput
import com.jallelor.sdk.events.EncodedFrame
import com.jallelor.sdk.events.EncodedFrameData
import com.jallelor.sdk.events.EncoderEvent
import com.jallelor.sdk.events.EncoderService
import com.jallelor.sdk.events.FrameEvent
import com.jallelor.sdk.extensions.RollingStats
import com.jallelor.sdk.extensions.StatsSummary
import com.jallelor.sdk.extensions.className
import com.jallelor.sdk.utils.BaseCoroutineScope
import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Encodes the frames received on encoderActions and publishes the encoded frames,
 * encoding time statistics and encoder events.
 */
internal class EncoderImpl(
    private val context: Context,
    private val cameraInfo: StateFlow<CameraInfo?>,
    private val cameraPreviewSize: StateFlow<Size?>,
    private val encoderInfo: StateFlow<EncoderInfo?>,
    private val encoderTypeFlow: MutableStateFlow<String>,
    private val encoderActions: SharedFlow<FrameEvent>,
    private val encoderEvents: MutableSharedFlow<EncoderEvent>,
    private val encoderFrames: MutableSharedFlow<EncodedFrame>,
    private val encoderAverageTime: MutableStateFlow<StatsSummary>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
): BaseCoroutineScope(defaultDispatcher),
    EncoderService {

    /**
     * Outputs are paired with entries strictly first-in first-out, so submissions and outputs must
     * stay in the same order; an output that finds the queue empty is discarded.
     */
    private val pendingFrames: Queue<PendingFrame> = LinkedBlockingQueue<PendingFrame>()
    /**
     * Only the latest header is kept: a second header before any frame output replaces the first.
     */
    private var pendingHeader: EncoderOutput? = null

    /**
     * Stopping runs in a new coroutine and does nothing when no session exists.
     */
    override fun doStop() {
        launch {
            encoderSession?.stop()
        }
    }

    /**
     * Uncaught coroutine failures are reported as encoder Error events before the default
     * handling; tryEmit does not suspend.
     */
    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        encoderEvents.tryEmit(EncoderEvent.Error(UnexpectedErrorException(this.context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    /**
     * The header bytes come first: a 20-byte header and a 1000-byte frame give 1020 bytes.
     */
    private fun concatBytes(a: ByteArray, b: ByteArray): ByteArray {
        val outputStream = ByteArrayOutputStream()
        outputStream.write(a)
        outputStream.write(b)
        return outputStream.toByteArray()
    }

    /**
     * Elapsed time is in seconds as a Double, e.g. 25,000,000 ns / 1e9 = 0.025.
     */
    private suspend fun emitTiming(startTimeNanos: Long) {
        val elapsedTime = (System.nanoTime() - startTimeNanos) / nanosPerSecond
        frameRateTracker.add(elapsedTime)
        encoderAverageTime.emit(StatsSummary(frameRateTracker.average, frameRateTracker.min, frameRateTracker.max, frameRateTracker.count))
    }

    /**
     * Timing and emission use the oldest pending frame, which is removed here.
     */
    private suspend fun outputEncodedFrame(data: ByteArray, isKeyFrame: Boolean) {
        val frame = pendingFrames.poll() ?: return
        emitTiming(frame.startTimeNanos)
        encoderFrames.emit(
            EncodedFrame(EncodedFrameData(data, isKeyFrame, frame.frameIndex, frame.canEncodeFrame))
        )
    }

    private val outputFlow = MutableSharedFlow<EncoderOutput>()

    // Frames submitted to the encoder that were flagged as not encodable
    private var droppedFrames = 0

    // Index of the most recent frame passed to encodeFrame
    private var lastFrameIndex = 0

    // Encoded outputs whose pending frame was flagged as not encodable
    private var encodedFrameCount = 0

    private val frameRateTracker = RollingStats(100)

    private var encoderSession: Encoder? = null

    private val nanosPerSecond = 1e9

    init {
        launch {
            encoderActions.collect { action ->
                when (action) {
                    is FrameEvent.Frame -> {
                        // Frames that arrive while encoder info or a session is missing are
                        // skipped, and lastFrameIndex keeps its old value.
                        encoderInfo.value?.let { encoderInfo ->
                            encoderSession?.let {
                                encodeFrame(action, encoderInfo, it)
                            }
                        }
                    }
                }
            }
        }

        // combine emits only once every source has a non-null value, then again on each later
        // change, and every emission restarts the encoder.
        launch {
            // cameraInfo isn't used by the encoder; it is combined in so that a change
            // to it also triggers an encoder start
            cameraInfo.filterNotNull().combine(encoderInfo.filterNotNull()) { _, _ -> }
                .combine(cameraPreviewSize.filterNotNull()) { _, _ -> }
                .collect {
                     tryStart()
                }
        }

        launch {
            outputFlow.collect { encoderOutput ->
                if (encoderOutput.isHeader()) {
                    pendingHeader = encoderOutput
                } else {
                    val headerEncoderOutput = pendingHeader
                    // encodedFrameCount advances only when the oldest pending frame is flagged not
                    // encodable; the output counts as a key frame when the count then equals
                    // lastFrameIndex, e.g. count 2 becomes 3 with lastFrameIndex 3, giving true.
                    val isKeyFrame = if (pendingFrames.peek()?.canEncodeFrame == false) {
                        ++encodedFrameCount == lastFrameIndex
                    } else {
                        false
                    }

                    if (headerEncoderOutput == null) {
                        outputEncodedFrame(encoderOutput.data, isKeyFrame)
                    } else {
                        // The held header is consumed by exactly one frame output.
                        outputEncodedFrame(concatBytes(headerEncoderOutput.data, encoderOutput.data), isKeyFrame)
                        pendingHeader = null
                    }
                }
            }
        }

    }

    private val legacyListener = object : Encoder.Listener {
        override fun onFrameEncoded(encoderOutput: EncoderOutput) {
            className()
            // Each output is emitted from its own coroutine, so the callback returns without
            // waiting for the collector.
            launch { outputFlow.emit(encoderOutput) }
        }

        override fun onStopped() {
            className()
        }

        override fun onError(exception: Exception) {
            launch {
                encoderEvents.emit(EncoderEvent.Error(UnexpectedErrorException(context, exception)))
            }
        }
    }

    /**
     * Both values must be present; otherwise the current session is left running.
     */
    private suspend fun tryStart() {
        val previewSize = cameraPreviewSize.value ?: return
        val et = encoderInfo.value ?: return

        className()

        // The old session is stopped and cleared first, so frames arriving during the restart are
        // skipped by the null check in the collector.
        encoderSession?.stop()
        encoderSession = null

        val encoder = Encoder(
            previewSize,
            legacyListener,
            et
        )
        encoder.start()
        encoderTypeFlow.emit(encoder.type.toString())

        // The session is stored only after start and the type emission succeed, so a failure there
        // leaves it null.
        encoderSession = encoder

        encoderEvents.emit(EncoderEvent.Started)
    }

    /**
     * The timestamp is taken before submission and later measures the time to the matching output.
     */
    private suspend fun encodeFrame(frame: FrameEvent.Frame, encoderInfo: EncoderInfo, encoderSession: Encoder) {
        // The frame is queued only when the encoder is ready, and removed again if submission
        // fails, so pending frames match submitted frames.
        val pendingFrame = PendingFrame(System.nanoTime(), frame.data.index, frame.canEncodeFrame)

        // A frame that arrives while the encoder is not ready is neither queued nor submitted, but
        // it still updates lastFrameIndex and runs the stop check.
        if (encoderSession.isReady()) {
            pendingFrames.offer(pendingFrame)
            try {
                if (!frame.canEncodeFrame) {
                    // Only frames that are actually submitted count as dropped.
                    droppedFrames++
                }

                className()
                encoderSession.submit(frame.data.toEncoderFrame(encoderInfo.timeBase))
            } catch (e: EncoderException) {
                // Removing the entry keeps the queue aligned with frames that the encoder
                // accepted.
                pendingFrames.remove(pendingFrame)
                encoderEvents.emit(EncoderEvent.Error(UnexpectedErrorException(context, e)))
            }
        }

        lastFrameIndex = frame.index

        // stop the encoder once the dropped frame count reaches the frame index
        if (droppedFrames == frame.index) {
            encoderSession.stop()
            encoderEvents.emit(EncoderEvent.FrameDone)
        }
    }

}
