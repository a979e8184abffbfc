/*
 * Plays a one-shot Lottie animation in a non-cancelable plain Dialog and calls back when it ends.
 * The Dialog is created on the first show and reused afterwards, so later calls keep the first
 * call's context and theme. Each show dismisses any visible instance, looks up the animation view,
 * restarts it, swaps in a single fresh end listener and shows the dialog again. setProgress needs
 * a show that got past the destroyed-activity check first, since the animation view is only
 * assigned there.
 */
package app.dialog5

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import app.imagepager.R
import app.logging.Logger2
import javax.inject.Inject

class TripEndedDialog @Inject constructor() {
    private var dialog: Dialog? = null
    private lateinit var tripEndedLottie: LottieAnimationView

    fun setProgress(progress: Float) {
        tripEndedLottie.progress = progress
    }

    fun show(context: Context, onSuccess: () -> Unit) {
        dialog?.dismiss()
        if (dialog == null) {
            dialog = Dialog(context, R.style.DialogTheme)
            dialog?.setContentView(R.layout.dialog_trip_ended)
            dialog?.setCancelable(false)
        }

        if (context is Activity && context.isDestroyed) {
            return
        }

        tripEndedLottie = dialog?.findViewById<LottieAnimationView>(R.id.lottie_trip_ended) as LottieAnimationView
        tripEndedLottie.speed = 1.0f
        tripEndedLottie.playAnimation()
        // Clearing earlier listeners means only this call's onSuccess runs when the animation
        // ends, not those from previous shows.
        tripEndedLottie.removeAllAnimatorListeners()

        tripEndedLottie.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationEnd(p0: Animator) {
                        Logger2.rootTree.verbose(tripEndedLottie.progress.toString())
                        onSuccess()
                    }

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                }
        )
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
