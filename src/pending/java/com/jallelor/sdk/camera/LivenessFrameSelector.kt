/*
 * Picks, for each path of liveness frames, the candidate that scores highest under the blur
 * detector and publishes it to the flow given to the constructor. processFrame runs once per
 * camera frame. It tracks face-count changes and a per-count frame index, decides whether to pass
 * the frame on, and emits candidates into an internal shared flow. A coroutine started on the
 * first processFrame call collects that flow. It opens a path at each candidate whose frameNumber
 * is 1, compares later candidates against the current best, and emits the best when the next path
 * starts. BlurStats timings and samples are updated along the way.
 */
package com.jallelor.sdk.camera

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.api.FrameSelector
import com.jallelor.sdk.extensions.BitmapCrop
import com.jallelor.sdk.extensions.BlurDetector
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.Frame
import com.jallelor.sdk.state.PreviewState
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicInteger

class LivenessFrameSelector(frames: MutableSharedFlow<CandidateLivenessFrame>) : BaseCoroutineScope(), FrameSelector {
    /**
     * Set once by startFrameCollection and never reset, so collection starts only on the first
     * processFrame call.
     */
    private var frameChannel: MutableSharedFlow<CandidateLivenessFrame>? = null
    private var collectJob: Job? = null

    private var frameCount = 0     // Global frame counter

    private val selectedOutput = frames

    /**
     * Holds the sequence number of the most recently emitted candidate. The collector subtracts
     * the sequence number it is handling to get the backlog, e.g. 12 − 9 = 3.
     */
    private val lastFrameIndex = AtomicInteger(-1)
    private val pendingCount = AtomicInteger(0)

    private var currentFrame: ScoredFrame? = null
    /**
     * Counts frames since the face count last changed. It resets to 1 on a change and is
     * incremented before each maxFrames check.
     */
    private var frameIndex = 1

    /**
     * Holds the latest faceCountThreshold. processFrame writes it and the collector's expiry test
     * reads it.
     */
    private var bufferSize: Int = 10
    private var selectedIndex: Int = -1
    private var lastFaceCount = 0
    private val blurMeter = BlurStats()
    private val blurScorer = BlurDetector()

    /**
     * Holds an absolute System.nanoTime value after which frames at the threshold count as past
     * the scoring window. It stays 0 until the first deadline is set.
     */
    private var blurDeadlineNanos = 0L

    /**
     * Stops the collecting coroutine after the base class's own stop handling.
     */
    override fun doStop() {
        super.doStop()
        collectJob?.cancel()
        collectJob = null
    }

    private fun logPathSummary() {
        // The summary strings are built but not used further
        blurMeter.samples.forEach { sample: Sample ->
            val sampleBuilder = StringBuilder()
            sampleBuilder.append(' ')
                .append(sample.faceCount)
                .append('/')
                .append(sample.recordedFrames)
                .append('[')
                .append(sample.blurDelay)
                .append(']')
        }

        val overallBuilder = StringBuilder()
        overallBuilder.append(" Overall blur delay = ")
            .append(blurMeter.blurDelayNanos / 1000000)
            .append(" ms")
        ObjectNames.simpleClassName(this)
    }

    /**
     * Scores the face region when a face was found, otherwise the whole frame. Bounds are
     * truncated to Int, e.g. left 10.7 and right 110.2 give x 10 and width 99. A null crop throws
     * IllegalStateException.
     */
    private fun measureBlur(candidate: CandidateLivenessFrame): Double {
        val faceFeature = candidate.faceFeature
        val frameBitmap = candidate.bitmap
        val bitmap = if (faceFeature != null) {
            val bounds = faceFeature.faceBounds
            val fl = bounds.left
            val fr = bounds.top
            val x = fl.toInt()
            val y = fr.toInt()
            val width = (bounds.right - fl).toInt()
            val height = (bounds.bottom - fr).toInt()
            val cropped = BitmapCrop.crop(frameBitmap, x, y, width, height)
            checkNotNull(cropped) { "Bitmap can not be null" }
        } else {
            frameBitmap
        }

        return blurScorer.computeVariance(bitmap)
    }

    private fun emitFrame(candidate: CandidateLivenessFrame) {
        // Set before emitting, so lastFrameIndex already covers this candidate when the collector
        // sees it.
        lastFrameIndex.set(candidate.sequenceNumber)
        frameChannel?.let { channel ->
            // When the collector lags and the buffer is full, wait for space instead of dropping the frame.
            if (!channel.tryEmit(candidate)) runBlocking { channel.emit(candidate) }
        }
        // Stores the collector's latest backlog in the current blur sample; nothing is stored
        // until the first path has started a sample.
        blurMeter.recordFaceCount(pendingCount.get())
    }

    /**
     * Acts only while a path is active; a candidate arriving with no current frame is ignored. The
     * higher score wins. The current frame's score is computed on first comparison and then
     * cached.
     */
    private fun updateCurrentPath(candidate: CandidateLivenessFrame) {
        val current = currentFrame
        if (current != null) {
            val blur = measureBlur(candidate)
            if (blur > current.blur) {

                // Discard the current frame and keep the new one as best candidate
                ObjectNames.simpleClassName(this)
                candidate.checkpointNumber
                candidate.frameNumber
                // Stores the score just computed, so ScoredFrame does not measure this frame
                // again.
                currentFrame = ScoredFrame(candidate).also { it.blur = blur }
            } else {
                // The current frame is better. Discard the new frame.
                ObjectNames.simpleClassName(this)
                candidate.checkpointNumber
                candidate.frameNumber
            }

            // Records the frame that was best before this comparison, even if it has just been
            // replaced.
            blurMeter.recordBlur(current.frame.frameNumber, candidate.frameNumber)
        }
    }

    /**
     * Handles candidates whose frameNumber is 1. It first hands the previous path's best frame to
     * selectedOutput through non-suspending tryEmit. Then it either ends collection, if that frame
     * was the last checkpoint, or opens a new path seeded with this candidate.
     */
    private fun startOrFinishPath(candidate: CandidateLivenessFrame) {
        val eligible = currentFrame
        if (eligible != null) {
            ObjectNames.simpleClassName(this)
            eligible.frame.checkpointNumber
            eligible.frame.frameNumber
            selectedOutput.tryEmit(eligible.frame)
        }

        // On the last checkpoint the triggering candidate is not kept: timing stops, the summary
        // is built, and the collector cancels its own job.
        if (currentFrame?.frame?.isLastCheckpoint == true) {
            ObjectNames.simpleClassName(this)
            "FINISHED " + currentFrame?.frame?.checkpointNumber
            blurMeter.stopTiming()
            logPathSummary()
            currentFrame = null
            collectJob?.cancel()
            collectJob = null
        } else {
            blurMeter.startSample()
            currentFrame = ScoredFrame(candidate)
        }
    }

    fun startFrameCollection(faceCount: Int, maxPoses: Int, allowMaxFrames: Boolean) {
        // The replay capacity is maxPoses × faceCount, e.g. 5 × 3 = 15 queued candidates before
        // tryEmit fails and emitFrame blocks.
        val channel = MutableSharedFlow<CandidateLivenessFrame>(maxPoses * faceCount)
        frameChannel = channel
        collectJob = launch {
            channel.collect { frame ->
                selectedIndex = frame.sequenceNumber
                // Counts how many emitted candidates are still queued behind this one.
                pendingCount.set(lastFrameIndex.get() - selectedIndex)
                // Once the face count equals the threshold, a candidate expires if its checkpoint
                // number is below the threshold, the deadline has passed, or allowMaxFrames is
                // false. For example, with threshold 3 and count 3, checkpoint 2 expires.
                val expired = ((lastFaceCount == bufferSize
                        && (frame.checkpointNumber < bufferSize
                        || blurDeadlineNanos < System.nanoTime()
                        || !allowMaxFrames)))

                // Candidates with frameNumber 1 always reach startOrFinishPath, even when expired;
                // other expired candidates are dropped.
                when {
                    frame.frameNumber == 1 -> startOrFinishPath(frame)
                    !expired -> updateCurrentPath(frame)
                    else -> {
                        frame.checkpointNumber
                        frame.frameNumber
                    }
                }
            }
        }
    }

    /**
     * Returns END_FACE_PATH when a frame at the threshold count arrives after its deadline;
     * otherwise returns the given previewState unchanged.
     */
    override fun processFrame(frame: Frame, bitmap: Bitmap, faceFeature: FaceFeature?, faceProportionalRectF: RectF, previewState: PreviewState, faceCount: Int, faceCountThreshold: Int, maxFrames: Int, useDeadline: Boolean, scoringWindowMs: Int): PreviewState {

        if (frameChannel == null) startFrameCollection(faceCountThreshold, maxFrames, useDeadline)
        ++frameCount
        ++frameIndex
        this.bufferSize = faceCountThreshold
        val faceCountChanged = faceCount != lastFaceCount
        val frameTriggered = faceCount == faceCountThreshold
        // At the threshold count the limit is the deadline; below it, the limit is the frame
        // index. For example, maxFrames 5 lets frames 1 to 5 through and drops frames from 6 on
        // until the count changes.
        val reachedMaxFrames = if (frameTriggered) blurDeadlineNanos < System.nanoTime() else frameIndex > maxFrames


        when {
            faceCountChanged -> {
                // A count change restarts timing and resets the index, so this candidate is
                // emitted with index 1.
                blurMeter.startTiming()
                lastFaceCount = faceCount
                ObjectNames.simpleClassName(this)
                frameIndex = 1
                // Without useDeadline, the previous deadline value is left in place.
                if (frameTriggered && useDeadline) {
                    ObjectNames.simpleClassName(this)
                    blurDeadlineNanos =
                        System.nanoTime() + scoringWindowMs * 1000L * 1000L  // Start a new deadline timer
                }
                emitFrame(
                    CandidateLivenessFrame(
                        frame,
                        bitmap,
                        faceFeature,
                        faceProportionalRectF,
                        previewState,
                        faceCount,
                        frameTriggered,
                        frameIndex
                    )
                )
            }

            reachedMaxFrames -> {
                when {
                    // Passes 1 as the index, the same value used when a count change begins a
                    // path.
                    frameTriggered -> {
                        ObjectNames.simpleClassName(this)
                        System.nanoTime()
                        emitFrame(
                            CandidateLivenessFrame(
                                frame,
                                bitmap,
                                faceFeature,
                                faceProportionalRectF,
                                previewState,
                                faceCount,
                                true,
                                1
                            )
                        )
                        return PreviewState.END_FACE_PATH
                    }

                    else -> ObjectNames.simpleClassName(this)
                }
            }

            else -> {
                ObjectNames.simpleClassName(this)
                // Timing restarts with every frame emitted here, so stopTiming measures from the
                // latest restart.
                blurMeter.startTiming()
                emitFrame(
                    CandidateLivenessFrame(
                        frame,
                        bitmap,
                        faceFeature,
                        faceProportionalRectF,
                        previewState,
                        faceCount,
                        frameTriggered,
                        frameIndex
                    )
                )
            }
        }
        return previewState
    }

    /**
     * Declared as an inner class so the lazy score can use the selector's measureBlur. The getter
     * measures on first read and caches the result. The setter stores a score the caller already
     * has.
     */
    inner class ScoredFrame(val frame: CandidateLivenessFrame) {
        private var cachedBlur: Double? = null
        var blur: Double
            get() {
                if (cachedBlur == null) {
                    val blur = measureBlur(frame)
                    cachedBlur = blur
                }

                return cachedBlur!!
            }
            set(blur) {
                cachedBlur = blur
            }
    }


}
