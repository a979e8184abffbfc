package common.dialog

import androidx.fragment.app.DialogFragment
import app.dialog5.AlertDialogManager

/** A message dialog with one button, built by the app's dialog factory. */
fun buildDialog(title: String, message: String, iconRes: Int? = null, positiveAction: Pair<String, () -> Unit>): DialogFragment =
    AlertDialogManager.instance.buildDialog(title, message, iconRes, false, positiveAction)
