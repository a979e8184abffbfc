package app.dialogs

import androidx.fragment.app.DialogFragment
import app.dialog5.AlertDialogManager

/**
 * A message dialog with one button, built by the app's dialog factory; hideButtons leaves only the
 * title, message and icon, and cancelable lets a tap outside or back close it.
 */
fun buildAlertDialog(
    title: String,
    message: String,
    iconRes: Int? = null,
    hideButtons: Boolean = false,
    positiveButton: Pair<String, () -> Unit>,
    cancelable: Boolean = false,
): DialogFragment = AlertDialogManager.instance.buildDialog(
    title, message, iconRes, cancelable, positiveButton, hideButtons = hideButtons,
)
