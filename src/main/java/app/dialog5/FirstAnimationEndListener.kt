/*
 * Animator listener that logs and then runs the given callback when an animation ends; start,
 * cancel and repeat events do nothing.
 */
package app.dialog5

import android.animation.Animator
import app.logging.Logger2

class FirstAnimationEndListener(private val onSuccess: () -> Unit) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {}

	override fun onAnimationEnd(animation: Animator) {
		Logger2.rootTree.log("anim end")
		onSuccess()
	}

	override fun onAnimationCancel(animation: Animator) {}

	override fun onAnimationRepeat(animation: Animator) {}

}
