/*
 * Builds unstarted ValueAnimator instances for float, int and ARGB color ranges. Each one gets an
 * update listener that casts the animated value and passes it to a caller lambda. The circle
 * animator builds on the float animator: it animates y from radius to -radius and derives x from
 * the circle equation. It flips the sign of x on every repeat, so successive passes trace opposite
 * halves.
 */
package com.jallelor.sdk.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import kotlin.math.sqrt

@RestrictTo(LIBRARY)
internal object AnimatorFactory {

    fun floatAnimator(
        from: Float,
        to: Float,
        duration: Long,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART,
        onFloatUpdate: (value: Float) -> Unit
    ) = ValueAnimator.ofFloat(from, to)
        .apply {
            this.duration = duration
            // Repeat settings are applied only for a positive count or INFINITE. Zero or any other
            // negative count keeps the default single run, and repeatMode is then ignored.
            if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
                this.repeatCount = repeatCount
                this.repeatMode = repeatMode
            }
            addUpdateListener { dispatchFloatUpdate(onFloatUpdate, it) }
        }

    fun intAnimator(
        from: Int,
        to: Int,
        duration: Long,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART,
        onIntUpdate: (cy: Int) -> Unit
    ) = ValueAnimator.ofInt(from, to)
        .apply {
            this.duration = duration
            if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
                this.repeatCount = repeatCount
                this.repeatMode = repeatMode
            }
            addUpdateListener { dispatchIntUpdate(onIntUpdate, it) }
        }

    fun colorAnimator(
        @ColorInt from: Int,
        @ColorInt to: Int,
        duration: Long,
        onValueUpdate: (Int) -> Unit
    ) = ValueAnimator.ofArgb(from, to)
        .setDuration(duration)
        .apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { dispatchColorUpdate(onValueUpdate, it) }
        }

    // Moves along a half circle and switches to the other side of it on each repeat.
    fun circleAnimator(
        radius: Float,
        duration: Long,
        onValueUpdate: (PointF) -> Unit,
        onEnd: () -> Unit
    ): ValueAnimator {
        // This local is shared by the update lambda and the repeat listener, so each circle
        // animator carries its own direction state.
        var direction = 1f
        // A repeat count of 2 with REVERSE gives three passes (radius to -radius, back, then
        // forward again), and direction flips before the second and third passes.
        return floatAnimator(radius, -radius, duration, 2, ValueAnimator.REVERSE) {
            val y = it
            // For example, radius 10 and y 6 give x = sqrt(100 - 36) = 8, which is then signed by
            // direction.
            val x = sqrt(radius * radius - y * y)
            onValueUpdate(PointF(x.times(direction), y))
        }.apply {
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    direction *= -1f
                }
            })
        }
    }

    /**
     * These casts rely on ofArgb and ofInt producing Int values and ofFloat producing Float
     * values. Any other type would throw ClassCastException inside the listener.
     */
    private fun dispatchColorUpdate(onValueUpdate: (Int) -> Unit, animation: ValueAnimator) =
        onValueUpdate(animation.animatedValue as Int)

    private fun dispatchIntUpdate(onIntUpdate: (Int) -> Unit, animation: ValueAnimator) =
        onIntUpdate(animation.animatedValue as Int)

    private fun dispatchFloatUpdate(onFloatUpdate: (Float) -> Unit, animation: ValueAnimator) =
        onFloatUpdate(animation.animatedValue as Float)

}
