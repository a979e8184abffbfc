/*
 * Adds three helpers on top of BaseFragment2: a keyboard visibility hook, a message helper and a
 * permission helper, the last two forwarding to the host when it is a BaseActivity.
 * addKeyboardListener registers a layout callback on the window's root view that compares its
 * height with the visible frame and calls onKeyboardShown or onKeyboardHidden. The listener and
 * its view are kept in two fields so onDestroyView can unregister them.
 */
package app.jalbeto

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.ui2.BaseActivity
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel
import permission.PermissionCallback

abstract class BaseMvvmFragment<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E>() {

    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardRootView: View? = null

    /**
     * Does nothing when the fragment has no activity or the host is not a BaseActivity.
     */
    protected fun showAlert(message: String, toastDuration: Int? = null) {
        (activity as? BaseActivity<*, *>)?.showMessage(message, toastDuration)
    }


    fun requestPermissions(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ):Boolean{
        // When the fragment has no activity or the host is not a BaseActivity, nothing is
        // requested and false is returned; otherwise handleActionResult supplies the result.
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
        val visibleFrame = Rect()
        activityRootView.getWindowVisibleDisplayFrame(visibleFrame)
        // Example: a root view 2000 tall with a visible frame 1400 tall gives 600, which is above
        // 320, so onKeyboardShown runs; 320 or less counts as hidden.
        val heightDiff = activityRootView.rootView.height - visibleFrame.height()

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
        // A single listener is kept; it is replaced on each call and removed when the fragment's
        // view is destroyed. The hooks fire on every layout pass, even when nothing changed.
        removeKeyboardListener()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            handleLayoutChange(activityRootView)
        }
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        keyboardLayoutListener = listener
        keyboardRootView = activityRootView
    }

    private fun removeKeyboardListener() {
        val listener = keyboardLayoutListener ?: return
        val observer = keyboardRootView?.viewTreeObserver
        // Removal from the view tree is skipped once the observer is no longer alive, but both
        // fields are still cleared so a later call starts clean.
        if (observer != null && observer.isAlive) {
            observer.removeOnGlobalLayoutListener(listener)
        }
        keyboardLayoutListener = null
        keyboardRootView = null
    }

    override fun onDestroyView() {
        removeKeyboardListener()
        super.onDestroyView()
    }


    open fun onKeyboardShown() {
        // Default implementation: do nothing
    }

    open fun onKeyboardHidden() {
        // Default implementation: do nothing
    }


}
