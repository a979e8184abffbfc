/*
 * Swaps the notification icon for the lottieMcd view when the animation starts, using the
 * fragment's binding; McdAnimationEndListener reverses the swap at the end.
 */
package app.rent

import android.animation.Animator
import app.ui.ProgressBarUtils

class McdAnimationStartListener(private val fragment: RentFragment) :
    Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        //do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        //do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        //do nothing
    }

    override fun onAnimationStart(animation: Animator) {
        ProgressBarUtils.show(fragment.binding.lottieMcd)
        ProgressBarUtils.hide(fragment.binding.ivNotification)
    }
}
