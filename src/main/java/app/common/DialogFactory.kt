package app.common

import androidx.fragment.app.DialogFragment

/**
 * Builds the app's message dialogs (app.dialog5.AlertDialogManager). The defaults are those of
 * every parameter a caller may leave out: no icon, not cancelable, no second button or links, a
 * shown logo.
 */
interface DialogFactory {
    fun buildDialog(
            title: String,
            message: String,
            iconRes: Int? = null,
            cancelable: Boolean = false,
            positiveAction: Pair<String, () -> Unit>,
            positiveOptionalAction: Pair<String, () -> Unit>? = null,
            negativeAction: Pair<String, () -> Unit>? = null,
            notesLinkAction: Pair<String, () -> Unit>? = null,
            messageLinkAction: Pair<String, () -> Unit>? = null,
            centered: Boolean? = false,
            customLayout: Boolean? = false,
            notes: String? = "",
            greyBoxContent: String? = "",
            highlightNotes: Boolean? = false,
            hideButtons: Boolean = false,
            scaleLogo: Boolean = false,
            largeText: Boolean = false,
            showLogo: Boolean? = true
    ): DialogFragment

    fun dismiss()
}
