package app.dialog

import androidx.fragment.app.Fragment
import app.dialog5.MessageDialog
import sg.bravetor.booking.R

/**
 * Message dialogs for a screen: an OK action, an optional cancel action (none hides the second
 * button), and an optional error icon.
 */
object CommonDialog {
    fun create(
        fragment: Fragment,
        title: String,
        message: String,
        okCta: Pair<String, () -> Unit>,
        cancelCta: Pair<String, () -> Unit>? = null,
        isCancelable: Boolean = true,
        showErrorIcon: Boolean = false,
    ): MessageDialog {
        val builder = MessageDialog.Builder()
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setIconRes(if (showErrorIcon) R.drawable.ic_error else null)
            .setPositiveButton(okCta.first, okCta.second)
        if (cancelCta != null) {
            builder.setNegativeButton(cancelCta.first, cancelCta.second)
        } else {
            builder.setHideNegative()
        }
        return builder.build()
    }
}
