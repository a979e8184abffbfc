/*
 * Pairs with McdAnimationStartListener: when the animator ends, it hides lottieMcd and shows
 * ivNotification again through ProgressBarUtils, undoing the swap made at the start.
 */
package app.rent

import android.animation.Animator
import app.ui.ProgressBarUtils

class McdAnimationEndListener(private val fragment: RentFragment) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        //do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        ProgressBarUtils.hide(fragment.binding.lottieMcd)
        ProgressBarUtils.show(fragment.binding.ivNotification)
    }

    override fun onAnimationRepeat(animation: Animator) {
        //do nothing
    }

    override fun onAnimationStart(animation: Animator) {
        //do nothing
    }
}
