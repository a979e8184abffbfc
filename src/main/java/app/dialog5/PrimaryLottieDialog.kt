/*
 * Shows a non-cancelable, transparently styled dialog that holds a Lottie view, and runs a
 * callback when its animation ends. show replaces any earlier dialog, stop cancels the animation,
 * and dismiss closes the dialog and forgets it.
 */
package app.dialog5

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.imagepager.R
import com.airbnb.lottie.LottieAnimationView

class PrimaryLottieDialog {

  private var dialog: Dialog? = null

  fun dismiss() {
    dialog?.dismiss()
    dialog = null
  }

  fun show(
    context: Context,
    onSuccess: () -> Unit,
  ) {
    dialog?.dismiss()
    dialog = null
    dialog = Dialog(context, R.style.TransparentDialogStyle).apply {
      setContentView(R.layout.layout_primary_lottie_dialog)
      setCancelable(false)
    }
    // For a destroyed Activity the dialog is still created and stored, but it is not shown and
    // gets no listener, so onSuccess is never called.
    if (context is Activity && context.isDestroyed) return
    val lottieAnimationView = dialog?.findViewById<LottieAnimationView>(R.id.primaryLottieView)
    lottieAnimationView?.addAnimatorListener(FirstAnimationEndListener(onSuccess))
    dialog?.show()
  }

  fun stop() {
    val lottieAnimationView = dialog?.findViewById<LottieAnimationView>(R.id.primaryLottieView)
    lottieAnimationView?.cancelAnimation()
  }

}
