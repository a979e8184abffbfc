/*
 * Gives fragments a shared way to build dialogs and show messages. buildDialog passes its
 * arguments on to the held DialogFactory in the same order and returns that factory's
 * DialogFragment. showAlert hands text to the host activity. Subclasses choose the view model and
 * second type argument through BaseFragment2, and can pass a layout through the second
 * constructor.
 */
package dialog

import app.dialog5.AlertDialogManager
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.ui2.BaseActivity
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

abstract class BaseDialogFragment<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E> {
    /**
     * Every buildDialog call delegates to the DialogFactory from AlertDialogManager.instance.
     */
    private var dialogFactory: DialogFactory = AlertDialogManager.instance

    constructor() : super()

    constructor(layout: Int) : super(layout)

    fun buildDialog(
        title: String,
        message: String,
        leftImage: Int? = null,
        showCancelButton: Boolean = false,
        positiveAction: Pair<String, () -> Unit>,
        buttonPositive: Pair<String, () -> Unit>? = null,
        buttonNegative: Pair<String, () -> Unit>? = null,
        buttonNeutral: Pair<String, () -> Unit>? = null,
        extraButton: Pair<String, () -> Unit>? = null,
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
        // Only onCancel and onDismiss are changed here: null becomes false. positiveText,
        // negativeText, editText and cancelable go through as given, even when null.
        return dialogFactory.buildDialog(
            title,
            message,
            leftImage,
            showCancelButton,
            positiveAction,
            buttonPositive,
            buttonNegative,
            buttonNeutral,
            extraButton,
            onCancel ?: false,
            onDismiss ?: false,
            positiveText,
            negativeText,
            editText,
            textValidatePasswordHintVisibility,
            defaultEditText,
            autoClick,
            cancelable
        )
    }

    /**
     * Does nothing if the fragment has no activity or the activity is not a BaseActivity, because
     * the as? cast then yields null. A null toastDuration is passed on unchanged.
     */
    protected fun showAlert(message: String, toastDuration: Int? = null) {
        (activity as? BaseActivity<*, *>)?.showMessage(message, toastDuration)
    }
}
