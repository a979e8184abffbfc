/*
 * Gives report-issue screens one shared way to receive their view model's emissions. Once the view
 * exists, a coroutine in the view's lifecycle scope collects eventFlow typed as S and passes each
 * item to onStateChanged.
 */
package reportissue

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment
import kotlinx.coroutines.launch

/** Base of the report-issue hub: each state of its view model reaches onStateChanged while the view is started. */
abstract class ReportIssueBaseFragment<VM : BaseViewModel, S>(@LayoutRes layoutId: Int) : NavigatorFragment(layoutId) {

    /**
     * This is called again each time collection restarts.
     */
    abstract fun getViewModel(): VM

    abstract fun onStateChanged(state: S)

    /**
     * Exposes the inherited navigator to code outside the class.
     */
    fun navigator(): FragmentNavigator = navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop,
            // begins a fresh collect on the next start, and ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().eventFlow<S>().collect { onStateChanged(it) }
            }
        }
    }
}
