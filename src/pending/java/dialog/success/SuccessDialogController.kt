/*
 * Shows a non-cancelable success dialog with a Lottie animation and runs the caller's callback
 * when the animation ends. One Dialog is built with the first context and reused. Each show
 * dismisses it, refreshes the animation view and callback, then shows it again. setProgress drives
 * the animation directly and does nothing before the first show.
 */
package dialog.success

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import app.dialog5.DialogController
import app.logging.Logger
import com.airbnb.lottie.LottieAnimationView
import ui.LayoutIds
import ui.StyleIds
import ui.ViewIds

class SuccessDialogController : DialogController {
    private var dialog: Dialog? = null
    private var animationView: LottieAnimationView? = null
    /**
     * The last view the listener was attached to. It is compared by identity, so the same view
     * never gets a second listener.
     */
    private var listenedView: LottieAnimationView? = null
    /**
     * Replaced on every show, so the single listener always calls the latest callback.
     */
    private var onSuccessCallback: () -> Unit = {}

    override fun show(context: Context, onSuccess: () -> Unit) {
        dialog?.dismiss()
        if (dialog == null) {
            dialog = Dialog(context, StyleIds.dialog_theme)
            dialog?.setContentView(LayoutIds.dialog_success)
            dialog?.setCancelable(false)
        }

        if ((context is Fragment && context.isDetached)
            || (context is Activity && context.isDestroyed)
        ) {
            return
        }

        // The cast throws if the dialog layout lacks animation_view.
        animationView = dialog?.findViewById<LottieAnimationView>(ViewIds.animation_view) as LottieAnimationView
        animationView?.apply {
            speed = 1F
            w()
            onSuccessCallback = onSuccess
            if (listenedView !== this) {
                listenedView = this
                i(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            Logger.d(animationView?.progress.toString())
                            onSuccessCallback.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }
                )
            }
        }

        dialog?.show()
    }

    override fun setProgress(progress: Float) {
        animationView?.progress = progress
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

}
