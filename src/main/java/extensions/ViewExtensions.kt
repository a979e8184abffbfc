package extensions

import android.view.View

/** Shows the view. */
fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.makeGone() {
    visibility = View.GONE
}

/** True once one of the group's buttons is checked. */
fun android.widget.RadioGroup.isThisChecked(): Boolean = checkedRadioButtonId != -1
