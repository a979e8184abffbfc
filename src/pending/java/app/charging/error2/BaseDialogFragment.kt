/*
 * Base fragment that builds and dismisses dialogs through one DialogFactory, requests permissions
 * via the hosting activity, and dismisses any dialog when the fragment is destroyed. buildDialog
 * passes its arguments straight to the factory, and dismissDialog keeps failures from reaching
 * callers. Permission requests only go ahead when the activity is a BaseActivity.
 */
package app.charging.error2

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.common.OnDialogActionListener
import app.dialog5.AlertDialogManager
import app.logging.Logger
import app.permission.PermissionCallback
import app.ui2.BaseActivity
import app.ui2.BaseFragment
import app.ui.BaseViewModel

abstract class BaseDialogFragment<VM: BaseViewModel, E> : BaseFragment<VM, E> {

    /**
     * Taken from AlertDialogManager.instance; every build and dismiss call in this class goes
     * through this one factory.
     */
    private var dialogBuilder: DialogFactory = AlertDialogManager.instance

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    fun buildDialog(
        title: String,
        message: String,
        iconRes: Int? = null,
        hideButtons: Boolean = false,
        positiveAction: Pair<OnDialogActionListener?, OnDialogActionListener?>,
        negativeAction: Pair<OnDialogActionListener?, OnDialogActionListener?>? = null,
        positiveOptionalAction: Pair<OnDialogActionListener?, OnDialogActionListener?>? = null,
        messageAction: Pair<OnDialogActionListener?, OnDialogActionListener?>? = null,
        notesAction: Pair<OnDialogActionListener?, OnDialogActionListener?>? = null,
        centered: Boolean? = false,
        largeText: Boolean? = false,
        messageLinkText: String? = "",
        greyBoxContent: String? = "",
        hideNegative: Boolean? = false,
        customLayout: Boolean = false,
        showLogo: Boolean = false,
        scaleLogo: Boolean = false,
        notesEnabled: Boolean? = true,
    ): DialogFragment {
        // A null centered or largeText becomes false here, while a null hideNegative or
        // notesEnabled is passed on unchanged.
        return dialogBuilder.buildDialog(
            title,
            message,
            iconRes,
            hideButtons,
            positiveAction,
            negativeAction,
            positiveOptionalAction,
            messageAction,
            notesAction,
            centered ?: false,
            largeText ?: false,
            messageLinkText,
            greyBoxContent,
            hideNegative,
            customLayout,
            showLogo,
            scaleLogo,
            notesEnabled
        )
    }

    fun dismissDialog() {
        // Any exception from dismiss is handed to Logger.d and swallowed, so onDestroy and other
        // callers never fail here.
        try {
            dialogBuilder.dismiss()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    fun requestPermissionsWithRationale(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ): Boolean {
        // Returns false if the fragment has no activity or the activity is not a BaseActivity;
        // otherwise returns whatever handleActionResult returns.
        return activity
            .takeIf { it is BaseActivity<*, *> }
            ?.run { (this as BaseActivity<*, *>).handleActionResult(permissions, callback, rationalMessage) }
            ?: false
    }

    override fun onDestroy() {
        // The dialog is dismissed before the superclass teardown runs.
        dismissDialog()
        super.onDestroy()
    }
}
