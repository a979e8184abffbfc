package sg.bravetor.booking.entry.main

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Launches the view model refresh in the activity's lifecycle scope. */
internal class LaunchRefreshAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Runs in lifecycleScope, so the refresh is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            activity.mainViewModel.refresh()
        }
    }
}
