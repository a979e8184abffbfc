/*
 * Shows or hides a view using VISIBLE or GONE.
 */
package ui.inputlabel

import android.view.View

object ViewVisibility {
  @JvmStatic
  fun setViewVisible(
    view: View,
    visible: Boolean
  ) {
    // Visibility is written only when it differs from the request; an INVISIBLE view asked to hide
    // stays INVISIBLE.
    if (visible != (view.visibility == View.VISIBLE)) {
      view.visibility = if (visible) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
  }
}
