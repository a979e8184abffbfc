/*
 * Shows and hides one loading dialog, either directly or by following a fragment's loading flow.
 * The instance holds at most one dialog: showing again reuses it, while dismissing drops it so the
 * next show builds a fresh one with the current context.
 */
package app.common2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.imagepager.DesignSystemIds
import app.imagepager.DialogStyles
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoadingDialog @Inject constructor() {

    private var dialog: Dialog? = null

    /**
     * Collection runs only while the fragment is at least started and stops when the view
     * lifecycle ends, so each true value shows the dialog and each false value dismisses it.
     */
    fun observeLoading(fragment: Fragment, loading: StateFlow<Boolean>) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loading.collect { isLoading ->
                    show(fragment.requireContext(), isLoading)
                }
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun show(context: Context, show: Boolean) {
        if (show) showDialog(context) else dismiss()
    }

    fun showDialog(context: Context, cancelable: Boolean = true) {
        // Dismissing here does not clear the field, so the existing dialog object, built with its
        // first context, is shown again below.
        dialog?.dismiss()
        if (dialog == null) {
            dialog = Dialog(context, DialogStyles.loadingDialog).apply {
                setContentView(DesignSystemIds.loadingLayout)
            }
        }
        // Cancelable is reapplied on every call and defaults to true.
        dialog?.setCancelable(cancelable)
        // Do not show over a detached fragment or a closing activity
        if ((context as? Fragment)?.isDetached == true) return
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) return
        }
        dialog?.show()
    }
}
