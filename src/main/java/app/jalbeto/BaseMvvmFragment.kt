package app.jalbeto

import android.view.View
import app.ui2.BaseActivity
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel
import permission.PermissionCallback

abstract class BaseMvvmFragment<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E>() {

    protected fun showAlert(message: String, int: Int? = null) {
        (activity as? BaseActivity<*, *>)?.showMessage(message, int)
    }


    fun requestPermissions(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ):Boolean{
        // Returns false when the fragment is detached or its host is not a BaseActivity, so no
        // request is made.
        return if (activity is BaseActivity<*, *>) {
            (activity as BaseActivity<*, *>).handleActionResult(
                permissions,
                callback,
                rationalMessage
            )
        }else{
            false
        }
    }

    private fun handleLayoutChange(activityRootView: View) {
        val heightDiff = activityRootView.rootView.height - activityRootView.height

        // The height difference is in raw pixels, so the same keyboard can land on either side of
        // this threshold on screens of different density.
        if (heightDiff > 320) {
            // Keyboard is shown
            onKeyboardShown()
        } else {
            // Keyboard is hidden
            onKeyboardHidden()
        }
    }

    open fun addKeyboardListener() {
        val activityRootView = requireActivity().window.decorView.rootView
        // Each call registers another listener and nothing removes it. The hooks then fire on
        // every layout pass, once per call, even when nothing changed.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
            handleLayoutChange(activityRootView)
        }
    }


    open fun onKeyboardShown() {
        // Default implementation: do nothing
    }

    open fun onKeyboardHidden() {
        // Default implementation: do nothing
    }


}
