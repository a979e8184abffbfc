/*
 * Gives MVVM fragments a shared way to show alert dialogs and to ask for permissions through the
 * host activity. One dialog factory instance, held in a field, builds the dialogs, and the same
 * instance is dismissed by releaseDialog. onDestroy calls releaseDialog before the superclass
 * teardown, so a dialog left open is closed as the fragment goes away. Permission requests are
 * forwarded only when the host is an MVVMActivity; otherwise the method reports false.
 */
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
     * Taken from AlertDialogManager.instance rather than created per fragment, so buildDialog and
     * releaseDialog both go through this one shared reference.
     */
    private val dialogBuilder: DialogFactory = AlertDialogManager.instance

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    /**
     * The nullable flags centered and customLayout become false when null; highlightNotes and
     * showLogo pass through unchanged.
     */
    fun buildDialog(
        title: String,
        message: String,
        icon: Int? = null,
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
    ): DialogFragment = dialogBuilder.buildDialog(
        title,
        message,
        icon,
        cancelable,
        positiveAction,
        positiveOptionalAction,
        negativeAction,
        notesLinkAction,
        messageLinkAction,
        centered ?: false,
        customLayout ?: false,
        notes,
        greyBoxContent,
        highlightNotes,
        hideButtons,
        scaleLogo,
        largeText,
        showLogo
    )

    fun releaseDialog() {
        // Any exception from dismiss is logged and swallowed, so a failure here cannot keep
        // onDestroy from reaching super.onDestroy.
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
        // The explicit cast below is needed because activity is a getter and cannot be smart-cast.
        // With any other host, nothing is requested and the caller gets false.
        if (activity is MVVMActivity<*, *>) {
            return with(activity as MVVMActivity<*, *>) {
                // The host's handleActionResult result becomes this method's return value.
                handleActionResult(permissions, callback, rationalMessage)
            }
        }
        return false
    }

    override fun onDestroy() {
        releaseDialog()
        super.onDestroy()
    }
}
