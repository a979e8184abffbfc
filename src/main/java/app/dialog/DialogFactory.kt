package app.dialog

import androidx.fragment.app.Fragment
import app.dialog5.MessageDialog

/**
 * Message dialogs shown over a fragment, with one or two actions.
 */
object DialogFactory {
    fun create(
        fragment: Fragment,
        title: String,
        message: String,
        positiveButton: Pair<String, () -> Unit>,
    ): MessageDialog = createDialog(title = title, message = message, positiveButton = positiveButton)

    /** The same dialog with a cancel flag and a second, negative action. */
    fun create(
        context: Fragment,
        title: String,
        message: String,
        iconResId: Int?,
        isCancelable: Boolean,
        positiveButton: Pair<String, () -> Unit>,
        negativeButton: Pair<String, () -> Unit>,
    ): MessageDialog = MessageDialog.Builder()
        .setTitle(title)
        .setMessage(message)
        .setIconRes(iconResId)
        .setCancelable(isCancelable)
        .setPositiveButton(positiveButton.first, positiveButton.second)
        .setNegativeButton(negativeButton.first, negativeButton.second)
        .build()
}
