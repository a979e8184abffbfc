package app.verification

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.PermissionHelper
import app.dialog5.MessageDialog
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Base of the identity-verification screens: renders each state of [provideViewModel] while the
 * view is started, navigates through the host activity and shows message dialogs.
 */
abstract class BaseVerificationFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun renderState(state: Any)

    /** The host activity, which navigates between the screens. */
    val navigator: FragmentNavigator
        get() = requireActivity() as FragmentNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                provideViewModel().eventFlow<Any>().collect { renderState(it) }
            }
        }
    }

    /** A message dialog with one button; the caller shows it. */
    fun show(
        title: String,
        message: String,
        @DrawableRes imageResId: Int? = null,
        primaryAction: Pair<String, () -> Unit>,
        isCancelable: Boolean = true,
    ): DialogFragment =
        MessageDialog.Builder()
            .setTitle(title)
            .setMessage(message)
            .setIconRes(imageResId)
            .setHideNegative()
            .setPositiveButton(primaryAction.first, primaryAction.second)
            .setCancelable(isCancelable)
            .build()

    /**
     * True when [permissions] are all granted already; otherwise asks for the missing ones through
     * [launcher], after showing [rationale] when the system says one is due, and returns false.
     */
    fun requestPermissions(
        permissions: Array<String>,
        launcher: ActivityResultLauncher<Array<String>>,
        rationale: String,
    ): Boolean {
        val denied = PermissionHelper.filterDenied(requireContext(), permissions)
        if (denied.isEmpty()) return true
        if (denied.any { shouldShowRequestPermissionRationale(it) }) {
            AlertDialog.Builder(requireContext())
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(denied) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            launcher.launch(denied)
        }
        return false
    }
}
