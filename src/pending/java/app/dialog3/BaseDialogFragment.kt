/*
 * Base fragment whose buildDialog passes its many options straight to a DialogFactory. That
 * factory comes from AlertDialogManager when the fragment is constructed. Callers pass only the
 * options they need, and the defaults fill in the rest.
 */
package app.dialog3

import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base fragment that builds its dialogs through [AlertDialogManager].
 */
abstract class BaseDialogFragment<VM : BaseViewModel, E> : BaseFragment2<VM, E> {
    /**
     * Fetched once per fragment instance at construction and kept for all later dialogs.
     */
    private val factory: DialogFactory = AlertDialogManager.getInstance()

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    /**
     * Only title, message and positiveAction are required. For example, buildDialog("T", "M",
     * positiveAction = "OK" to f) gives a dialog with no icon, not cancelable, not full screen,
     * and with no other buttons.
     */
    fun buildDialog(
        title: String,
        message: String,
        iconRes: Int? = null,
        isCancelable: Boolean = false,
        positiveAction: Pair<String, Function<Unit>>,
        negativeAction: Pair<String, Function<Unit>?>? = null,
        neutralAction: Pair<String, Function<Unit>?>? = null,
        thirdAction: Pair<String, Function<Unit>?>? = null,
        fourthAction: Pair<String, Function<Unit>?>? = null,
        isHtmlTitle: Boolean? = false,
        isHtmlMessage: Boolean? = false,
        positiveText: String? = "",
        negativeText: String? = "",
        isLinkified: Boolean? = false,
        isFullScreen: Boolean = false,
        isHideClose: Boolean = false,
        isCancelableOnTouchOutside: Boolean = false,
        isShown: Boolean? = true
    ): DialogFragment {
        // The nullable isHtmlTitle and isHtmlMessage are turned into false here when null.
        // isLinkified, isShown, positiveText and negativeText are passed on as given, null
        // included.
        return factory.buildDialog(title,
            message,
            iconRes,
            isCancelable,
            positiveAction,
            negativeAction,
            neutralAction,
            thirdAction,
            fourthAction,
            isHtmlTitle ?: false,
            isHtmlMessage ?: false,
            positiveText,
            negativeText,
            isLinkified,
            isFullScreen,
            isHideClose,
            isCancelableOnTouchOutside,
            isShown)
    }
}
