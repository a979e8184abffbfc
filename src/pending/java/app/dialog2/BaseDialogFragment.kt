/*
 * Base fragment that builds dialogs through a shared factory and dismisses any open one when the
 * fragment is destroyed.
 */
package app.dialog2

import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.logging.AppLogger
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

abstract class BaseDialogFragment<VM : BaseViewModel, E> : BaseFragment2<VM, E> {
    private val dialogBuilder: DialogFactory=AlertDialogManager.getInstance()

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps a shown dialog from outliving the fragment.
        dismissDialog()
        super.onDestroy()
    }

    fun buildDialog(
       title: String,
        message: String,
        image: Int? = null,
        isInfoImageRes: Boolean = false,
        positiveAction: Pair<String, () -> Unit?>,
        negativeAction: Pair<String, () -> Unit?>? = null,
        neutralAction: Pair<String, () -> Unit?>? = null,
        dismissAction: Pair<String, () -> Unit?>? = null,
        cancelAction: Pair<String, () -> Unit?>? = null,
        isCancelable: Boolean? = false,
        shouldCancelAnyTouch :Boolean? = false,
        onDismissListener :String? = "",
        footer :String? = "",
        showCloseIcon: Boolean? = false,
        isFullScreen: Boolean = false,
        isScrollable: Boolean = false,
        isCentered :Boolean = false,
        isDismissOnBackAllowed : Boolean? = true,
    ): DialogFragment {
        // Null isCancelable and shouldCancelAnyTouch become false before forwarding, while the
        // other nullable flags pass through unchanged.
        return dialogBuilder.buildDialog(title, message, image, isInfoImageRes, positiveAction, negativeAction,neutralAction,
            dismissAction, cancelAction, isCancelable ?: false,shouldCancelAnyTouch ?: false,onDismissListener,
            footer,showCloseIcon,isFullScreen, isScrollable, isCentered, isDismissOnBackAllowed)
    }

    fun dismissDialog(){
        // Any exception from dismiss is logged and swallowed, so onDestroy still reaches
        // super.onDestroy.
        try {
            dialogBuilder.dismiss()
        }catch (e:Exception){
            AppLogger.d(e)
        }
    }
}
