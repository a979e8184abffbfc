/*
 * Decides whether a held state should still be honoured, timing out after a duration that shrinks
 * as the measured frame rate rises. Each valid call records a frame on the meter. The first held
 * call stores a start time, and later held calls return true until the elapsed time exceeds the
 * computed timeout. A non-held call clears the start.
 */
package com.jallelor.sdk.extensions

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import com.jallelor.sdk.preview.FrameRateMeter

@RestrictTo(LIBRARY)
internal class AdaptiveTimeout(
    private val minDuration: Int,
    private val maxDuration: Int
) {

    companion object {
        private const val FPS_FOR_MAX_DURATION = 6.0
        private const val FPS_FOR_MIN_DURATION = FPS_FOR_MAX_DURATION + 19.0
    }

    private val lightMeter = FrameRateMeter().also { it.resume() }
    private val durationSpan = maxDuration - minDuration
    private var lastHeldAt: Long = 0

    fun shouldHold(held: Boolean): Boolean {
        // With invalid bounds the method returns false before onFrame, so the meter sees no
        // frames.
        if (minDuration <= 0 || maxDuration < minDuration) return false
        lightMeter.onFrame()
        return when (held) {
            true -> when (lastHeldAt > 0) {
                true -> when (System.currentTimeMillis() - lastHeldAt > computeTimeout()) {
                    false -> true
                    true -> false
                }
                false -> {
                    lastHeldAt = System.currentTimeMillis()
                    true
                }
            }
            false -> {
                lastHeldAt = 0
                false
            }
        }
    }

    // Interpolates linearly from the max duration at low fps down to the min duration at high fps.
    private fun computeTimeout(): Int {
        val fps = lightMeter.stats.fps
        // For example, with min 1000, max 3000 and 15.5 fps: (15.5 - 6) / 19 = 0.5, so the timeout
        // is 1000 + 2000 * (1 - 0.5) = 2000.
        return when {
            fps <= FPS_FOR_MAX_DURATION -> maxDuration
            fps >= FPS_FOR_MIN_DURATION -> minDuration
            else -> (minDuration + durationSpan *
                    (1 - (fps - FPS_FOR_MAX_DURATION) / (FPS_FOR_MIN_DURATION - FPS_FOR_MAX_DURATION))).toInt()
        }
    }


}
