/*
 * Gives dialog-showing fragments one buildDialog method that forwards every argument to a
 * DialogFactory taken from AlertDialogManager.instance and returns the DialogFragment it builds.
 * Both constructors defer to BaseFragment2, one with a layout resource.
 */
package account

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

abstract class BaseDialogScreen<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E> {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Taken from the shared instance when the fragment is constructed; nothing in this class
     * reassigns it.
     */
    private var dialogBuilder: DialogFactory = AlertDialogManager.instance

    /**
     * Only title, message and positiveAction have no default; each button pairs a label with its
     * click callback.
     */
    fun buildDialog(
        title: String,
        message: String,
        imageRes: Int? = null,
        isImageGifResource: Boolean = false,
        positiveAction: Pair<String, () -> Unit>,
        negativeButton: Pair<String, () -> Unit>? = null,
        neutralButton: Pair<String, () -> Unit>? = null,
        tertiaryButton: Pair<String, () -> Unit>? = null,
        quaternaryButton: Pair<String, () -> Unit>? = null,
        useMaterialButton: Boolean? = false,
        isScrollable: Boolean? = false,
        tag: String? = "",
        imageDescription: String? = "",
        showBackground: Boolean? = false,
        darkTheme: Boolean = false,
        showAdbTheme: Boolean = false,
        foldableAlignTableTop: Boolean = false,
        cancelable: Boolean? = true,
    ): DialogFragment {
        // Arguments go by position, so their order must match the factory's parameters;
        // useMaterialButton and isScrollable turn null into false here, while the other nullable
        // flags, tag and imageDescription pass through unchanged.
        return dialogBuilder.buildDialog(
            title,
            message,
            imageRes,
            isImageGifResource,
            positiveAction,
            negativeButton,
            neutralButton,
            tertiaryButton,
            quaternaryButton,
            useMaterialButton ?: false,
            isScrollable ?: false,
            tag,
            imageDescription,
            showBackground,
            darkTheme,
            showAdbTheme,
            foldableAlignTableTop,
            cancelable
        )
    }
}
