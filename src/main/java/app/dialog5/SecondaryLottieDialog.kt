/*
 * Shows a non-cancelable dialog in the transparent style with a Lottie view, calling back when its
 * animation ends. Each show closes the previous dialog, stop cancels the animation, and dismiss
 * closes and clears the dialog.
 */
package app.dialog5

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.imagepager.R
import com.airbnb.lottie.LottieAnimationView

class SecondaryLottieDialog {

  private var dialog: Dialog? = null

  fun dismiss() {
    dialog?.dismiss()
    dialog = null
  }

  fun stop() {
    val lottieAnimationView = dialog?.findViewById<LottieAnimationView>(R.id.secondaryLottieView)
    lottieAnimationView?.cancelAnimation()
  }

  fun show(
    context: Context,
    onSuccess: () -> Unit,
  ) {
    dialog?.dismiss()
    dialog = null
    dialog = Dialog(context, R.style.TransparentDialogStyle).apply {
      setContentView(R.layout.layout_secondary_lottie_dialog)
      setCancelable(false)
    }
    // If the Activity is destroyed, the new dialog stays stored but is never shown or given a
    // listener, so onSuccess does not run.
    if (context is Activity && context.isDestroyed) return
    val lottieAnimationView = dialog?.findViewById<LottieAnimationView>(R.id.secondaryLottieView)
    lottieAnimationView?.addAnimatorListener(SecondaryAnimationEndListener(onSuccess))
    dialog?.show()
  }
}
