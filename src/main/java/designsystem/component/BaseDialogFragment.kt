/*
 * Gives bottom-sheet fragments a shared dialog helper. buildDialog forwards its arguments to the
 * AlertDialogManager held in disposer, and onDestroyView calls dismiss on that same manager after
 * the parent class has torn the view down.
 */
package designsystem.component

import androidx.fragment.app.DialogFragment
import app.dialog5.AlertDialogManager
import app.ui2.BaseBottomSheetFragment
import app.ui2.BaseViewModel

abstract class BaseDialogFragment<VM : BaseViewModel, E> : BaseBottomSheetFragment<VM, E>() {
    /**
     * Read from AlertDialogManager.instance once per fragment object, so buildDialog and
     * disposeBindings use the same manager.
     */
    private val disposer: AlertDialogManager = AlertDialogManager.instance

    fun disposeBindings() {
        disposer.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeBindings()
    }

    fun buildDialog(
        title: String,
        message: String,
        iconResId: Int? = null,
        isCancelable: Boolean = false,
        positiveAction: Pair<String, () -> Unit>,
        negativeAction: Pair<String, () -> Unit>? = null,
        neutralAction: Pair<String, () -> Unit>? = null,
        extraAction1: Pair<String, () -> Unit>? = null,
        extraAction2: Pair<String, () -> Unit>? = null,
        isDismissOnAction: Boolean? = false,
        isFullWidth: Boolean? = false,
        positiveLabel: String? = "",
        negativeLabel: String? = "",
        isTitleVisible: Boolean? = false,
    ): DialogFragment {
        // The nullable flags fall back to false with ?:, so passing null acts like leaving them
        // out. Both labels pass through unchanged, null included, and the last four booleans are
        // fixed for every call.
        return disposer.buildDialog(
            title,
            message,
            iconResId,
            isCancelable,
            positiveAction,
            negativeAction,
            neutralAction,
            extraAction1,
            extraAction2,
            isDismissOnAction ?: false,
            isFullWidth ?: false,
            positiveLabel,
            negativeLabel,
            isTitleVisible ?: false,
            false, false, false, true
        )
    }

}
