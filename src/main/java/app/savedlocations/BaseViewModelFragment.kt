package app.savedlocations

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.FragmentNavigator
import kotlinx.coroutines.launch

/**
 * Base of the saved-locations list: each value of its view model's state goes to [onChanged]
 * while the view is started; [navigator] is the host activity.
 */
abstract class BaseViewModelFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract fun getViewModel(): SavedLocationsViewModel

    abstract fun onChanged(event: Destination)

    fun navigator(): FragmentNavigator = requireActivity() as FragmentNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().state.collect { onChanged(it) }
            }
        }
    }
}
