package app.reportissue

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.LayoutRes
import app.common.PermissionHelper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog5.AlertDialogManager
import app.navigation2.FragmentNavigator
import app.ui2.BackPressHandler
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment
import event.EventObserver
import kotlinx.coroutines.launch

/**
 * Base of the damage-report screens: while the view is started, each event of the screen's view
 * model goes to onEvent (screens that are an EventObserver); errors show in the app's message dialog.
 */
abstract class ReportBaseFragment(@LayoutRes layoutId: Int) : NavigatorFragment(layoutId), BackPressHandler {

    abstract fun provideViewModel(): BaseViewModel?

    fun navigator(): FragmentNavigator = navigator

    override fun onBackPressed(): Boolean = false

    /** True for screens that take events only once their views are set up; they call collectEvents() then. */
    protected open val eventsAfterSetup = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!eventsAfterSetup) collectEvents()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun collectEvents() {
        val observer = this as? EventObserver<Any?> ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                provideViewModel()?.eventFlow<Any?>()?.collect { observer.onEvent(it) }
            }
        }
    }

    fun buildDialog(
        title: String,
        message: String,
        icon: Int? = null,
        isCancelable: Boolean = false,
        positiveButton: Pair<String, () -> Unit>,
        negativeButton: Pair<String, () -> Unit>? = null,
    ): DialogFragment = AlertDialogManager.instance.buildDialog(title, message, icon, isCancelable, positiveButton, negativeAction = negativeButton)

    /**
     * True when every permission is granted already; otherwise asks for them through the launcher,
     * first showing the rationale when the system says the user needs one.
     */
    fun requestPermissionsWithRationale(permissions: Array<String>, launcher: ActivityResultLauncher<Array<String>>, rationale: String): Boolean {
        if (PermissionHelper.hasPermissions(requireContext(), permissions)) return true
        if (permissions.any { shouldShowRequestPermissionRationale(it) }) {
            buildDialog(rationale, "", positiveButton = getString(android.R.string.ok) to { launcher.launch(permissions) })
                .show(childFragmentManager, "PermissionRationale")
        } else {
            launcher.launch(permissions)
        }
        return false
    }
}
