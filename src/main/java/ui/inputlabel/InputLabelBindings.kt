/*
 * Renders an InputLabel either as the colored text of a TextView or as the error message of a
 * TextInputLayout.
 */
package ui.inputlabel

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import design.R

object InputLabelBindings {
  @JvmStatic
  fun applyLabel(
    view: TextView,
    label: InputLabel
  ) {
    val color = if (label.isError) {
      R.color.text_error
    } else {
      R.color.text_default
    }
    view.setTextColor(ContextCompat.getColor(view.context, color))
    view.text = label.labelText
  }

  @JvmStatic
  fun applyError(
    view: TextInputLayout,
    label: InputLabel
  ) {
    // A non-error label sets error to null, which clears any message shown earlier.
    view.error = if (label.isError) {
      label.labelText
    } else {
      null
    }
  }
}
