package app.ui

import android.view.View
import extensions.makeGone
import extensions.makeVisible

/** Visibility switches the screens use for their progress and content views. */
object ProgressBarUtils {
    fun show(view: View) = view.makeVisible()

    fun hide(view: View) = view.makeGone()
}
