/*
 * Hides or shows the soft keyboard for a fragment through the input method service.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Does nothing when the fragment has no view or the view is not attached to a window.
    view?.windowToken?.let { imm.hideSoftInputFromWindow(it, 0) }
}

fun Fragment.showKeyboard(view: View) {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
