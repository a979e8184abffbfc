package app.dialog

import androidx.fragment.app.Fragment
import app.dialog5.MessageDialog

/**
 * Message dialogs shown over a fragment, with one action.
 */
object DialogFactory {
    fun create(
        fragment: Fragment,
        title: String,
        message: String,
        positiveButton: Pair<String, () -> Unit>,
    ): MessageDialog = createDialog(title = title, message = message, positiveButton = positiveButton)
}
