package app.ui

import android.view.View
import extensions.makeGone
import extensions.makeVisible

/** Visibility switches the screens use for their progress and content views. */
object ProgressBarUtils {
    fun show(view: View) = view.makeVisible()

    fun hide(view: View) = view.makeGone()

    /** The paging footer's progress bar, shown only while a page loads; the footer itself is shown only while loading or failed. */
    fun update(view: View, loading: Boolean) = if (loading) show(view) else hide(view)
}
