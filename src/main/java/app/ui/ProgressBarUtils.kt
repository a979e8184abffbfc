package app.ui

import android.view.View

/** Visibility switches the screens use for their progress and content views. */
object ProgressBarUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
