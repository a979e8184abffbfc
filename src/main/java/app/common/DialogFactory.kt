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
            iconResId: Int? = null,
            isCancelable: Boolean = false,
            btn1: Pair<String, () -> Unit>,
            btn2: Pair<String, () -> Unit>? = null,
            actionableButton1: Pair<String, () -> Unit>? = null,
            actionableButton2: Pair<String, () -> Unit>? = null,
            dismissButton: Pair<String, () -> Unit>? = null,
            dismissOnTouchOutside: Boolean? = false,
            hasCloseIcon: Boolean? = false,
            primaryButtonSubtitle: String? = "",
            secondaryButtonSubtitle: String? = "",
            hasDivider: Boolean? = false,
            requestCancelDialog: Boolean = false,
            fullWidth: Boolean = false,
            hasPrimaryBtn: Boolean = false,
            hasSecondaryBtn: Boolean? = true
    ): DialogFragment

    fun dismiss()
}
