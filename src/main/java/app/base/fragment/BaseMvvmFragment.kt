package app.base.fragment

import androidx.fragment.app.DialogFragment
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel
import app.ui2.BaseActivity as MVVMActivity
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.logging.Logger
import permission.PermissionCallback

abstract class BaseMvvmFragment<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E> {
    /**
     * The same instance both builds the dialog and dismisses it in releaseDialog.
     */
    private val dialogBuilder: DialogFactory = AlertDialogManager.instance

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    /**
     * The two nullable flags the factory needs as non-null become false when null; cancelable and
     * showOnResume pass through unchanged.
     */
    fun buildDialog(
        title: String,
        message: String,
        icon: Int? = null,
        iconVisible: Boolean = false,
        positiveAction: Pair<String, () -> Unit>,
        negativeAction: Pair<String, () -> Unit>? = null,
        action3: Pair<String, () -> Unit>? = null,
        action4: Pair<String, () -> Unit>? = null,
        action5: Pair<String, () -> Unit>? = null,
        dismissOnResume: Boolean? = false,
        recyclerViewBehavior: Boolean? = false,
        customData: String? = "",
        animation: String? = "",
        cancelable: Boolean? = false,
        verticalButton: Boolean = false,
        singleButton: Boolean = false,
        focusable: Boolean = false,
        showOnResume: Boolean? = true
    ): DialogFragment = dialogBuilder.buildDialog(
        title,
        message,
        icon,
        iconVisible,
        positiveAction,
        negativeAction,
        action3,
        action4,
        action5,
        dismissOnResume ?: false,
        recyclerViewBehavior ?: false,
        customData,
        animation,
        cancelable,
        verticalButton,
        singleButton,
        focusable,
        showOnResume
    )

    /**
     * Dismiss failures are only logged, so onDestroy still reaches super.onDestroy.
     */
    fun releaseDialog() {
        try {
            dialogBuilder.dismiss()
        } catch (ex: Exception) {
            Logger.d(ex)
        }
    }

    fun requestPermissionsOrShowRationale(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ): Boolean {
        // Returns false without requesting anything when the host activity is not an MVVMActivity.
        if (activity is MVVMActivity<*, *>) {
            return with(activity as MVVMActivity<*, *>) {
                handleActionResult(permissions, callback, rationalMessage)
            }
        }
        return false
    }

    /**
     * The dialog is released before the superclass teardown runs.
     */
    override fun onDestroy() {
        releaseDialog()
        super.onDestroy()
    }
}
