/*
 * Gives fragments built on BaseFragment2 a helper that forwards dialog options to a DialogFactory
 * taken from AlertDialogManager when the fragment is constructed. Both constructors only pass
 * through to BaseFragment2, one with a layout resource.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

abstract class BaseDialogFragment<VM : BaseViewModel, E> : BaseFragment2<VM, E> {
    private var dialogConfig: DialogFactory = AlertDialogManager.getInstance()

    constructor(): super()
    constructor(layoutId: Int): super(layoutId)

    /**
     * Each action is a Pair of a String and a callback, and only positiveAction is required.
     * Before forwarding, a null positiveEnabled or negativeEnabled becomes false, while the other
     * nullable flags and texts, such as neutralEnabled or showBackButton, are passed unchanged
     * even when null. The built DialogFragment is returned to the caller.
     */
    fun buildDialog(
        title: String,
        message: String,
        iconRes : Int? = null,
        isCancelable : Boolean = false,

        positiveAction: Pair<String, () -> Unit>,
        negativeAction: Pair<String, () -> Unit>? = null,
        neutralAction: Pair<String, () -> Unit>? = null,
        onDismiss: Pair<String, () -> Unit>? = null,
        onCancel: Pair<String, () -> Unit>? = null,
        positiveEnabled: Boolean? = false,
        negativeEnabled: Boolean? = false,
        positiveText: String? = "",
        negativeText: String? = "",
        neutralEnabled: Boolean? = false,
        isDismissible: Boolean = false,
        isTouchOutside: Boolean = false,
        isFullWidth: Boolean = false,
        showBackButton: Boolean? = true
    ) : DialogFragment = dialogConfig.buildDialog(
        title,
        message,
        iconRes,
        isCancelable,
        positiveAction,
        negativeAction,
        neutralAction,
        onDismiss,
        onCancel,
        positiveEnabled ?: false,
        negativeEnabled ?: false,
        positiveText,
        negativeText,
        neutralEnabled,
        isDismissible,
        isTouchOutside,
        isFullWidth,
        showBackButton
    )
}
