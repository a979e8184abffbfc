package dialog

import app.dialog5.AlertDialogManager
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.ui2.BaseActivity
import app.ui2.BaseFragment2
import ui.BaseViewModel

abstract class BaseDialogFragment<VM : BaseViewModel, E> : BaseFragment2<VM, E> {
    /**
     * Every buildDialog call delegates to the DialogFactory from AlertDialogManager.getInstance().
     */
    private var disposables: DialogFactory = AlertDialogManager.getInstance()

    constructor() : super()

    constructor(layout: Int) : super(layout)

    /**
     * Thin wrapper: every argument goes to the factory unchanged, except that onCancel and
     * onDismiss get null defaults filled in.
     */
    fun buildDialog(
        title: String,
        message: String,
        leftImage: Int? = null,
        showCancelButton: Boolean = false,
        positiveAction: Pair<String?, (Dialog).() -> Unit?>,
        buttonPositive: Pair<String?, (Dialog).() -> Unit?>? = null,
        buttonNegative: Pair<String?, (Dialog).() -> Unit>? = null,
        buttonNeutral: Pair<String?, (Dialog).() -> Unit>? = null,
        extraButton: Pair<String?, (Dialog).() -> Unit>? = null,
        onCancel: Boolean? = false,
        onDismiss: Boolean? = false,

        positiveText: String? = "",
        negativeText: String? = "",
        editText: Boolean? = false,
        textValidatePasswordHintVisibility: Boolean = false,
        defaultEditText: Boolean = false,
        autoClick: Boolean = false,
        cancelable: Boolean? = true
    ): DialogFragment {
        // A null onCancel or onDismiss is passed on as false, but a null cancelable is passed
        // through as null.
        return disposables.buildDialog(
            title = title,
            message = message,
            leftImage = leftImage,
            showCancelButton = showCancelButton,
            positiveAction = positiveAction,
            buttonPositive = buttonPositive,
            buttonNegative = buttonNegative,
            buttonNeutral = buttonNeutral,
            extraButton = extraButton,
            onCancel = onCancel ?: false,
            onDismiss = onDismiss ?: false,
            positiveText = positiveText,
            negativeText = negativeText,
            editText = editText,
            textValidatePasswordHintVisibility = textValidatePasswordHintVisibility,
            defaultEditText = defaultEditText,
            autoClick = autoClick,
            cancelable = cancelable
        )
    }

    /**
     * Does nothing when the host is not a BaseActivity, including when activity is null.
     */
    protected fun showAlert(message: String, toastDuration: Int? = null) {
        (activity as? BaseActivity)?.showMessage(message, toastDuration)
    }
}
