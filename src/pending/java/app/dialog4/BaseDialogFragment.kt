/*
 * Gives dialog fragments two helpers on top of BaseFragment2: building a dialog through a
 * DialogFactory kept in a private field, and asking the host activity for permissions with a
 * rationale. Both constructors only forward to the matching BaseFragment2 constructor.
 */
package app.dialog4

import action.Pair
import app.dialog5.AlertDialogManager
import androidx.fragment.app.DialogFragment
import app.ui2.BaseActivity
import app.ui2.BaseFragment2
import base.BaseViewModel
import app.common.DialogFactory
import permission.PermissionCallback

abstract class BaseDialogFragment<VM, E> : BaseFragment2<VM, E> where VM : BaseViewModel {
    /**
     * Taken from AlertDialogManager.getInstance() when the fragment is created, and buildDialog
     * sends every request through it.
     */
    private var dialogBuilder: DialogFactory = AlertDialogManager.getInstance()

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun buildDialog(
        title: String,
        message: String,
        icon: Int? = null,
        cancelable: Boolean = false,
        positiveAction: Pair,
        negativeAction: Pair? = null,
        neutralAction: Pair? = null,
        thirdAction: Pair? = null,
        fourthAction: Pair? = null,
        touchOutsideDismiss: Boolean? = false,
        backPressDismiss: Boolean? = false,
        layoutType: String? = "",
        tag: String? = "",
        isFullScreen: Boolean? = false,
        showIcon: Boolean = false,
        showDivider: Boolean = false,
        allowDismiss: Boolean = false,
        showEarlyTerminationMsg: Boolean? = true

    ): DialogFragment {
        // Only touchOutsideDismiss and backPressDismiss are turned from null into false here. The
        // other nullable options, such as layoutType, tag, isFullScreen and
        // showEarlyTerminationMsg, are passed on unchanged, so a null from a caller reaches the
        // factory as null.
        return dialogBuilder.buildDialog(
            title,
            message,
            icon,
            cancelable,
            positiveAction,
            negativeAction,
            neutralAction,
            thirdAction,
            fourthAction,
            touchOutsideDismiss ?: false,
            backPressDismiss ?: false,
            layoutType,
            tag,
            isFullScreen,
            showIcon,
            showDivider,
            allowDismiss,
            showEarlyTerminationMsg
        )
    }

    // Delegates to the host activity; false when the host is not a BaseActivity.
     fun requestPermissionsWithRationale(permissions: Array<out String>, callback: PermissionCallback?, rationalMessage: String): Boolean {
        // activity is null while the fragment is not attached, and null fails the BaseActivity
        // check, so the method also returns false in that case.
        activity.let {
            return when (it) {
                is BaseActivity<*, *> -> it.handleActionResult(permissions, callback, rationalMessage)
                else -> false
            }
        }
    }
}
