/*
 * Debug-logs the navigation back stack while the main activity is at least in minState.
 * repeatOnLifecycle restarts collection each time that state is reached and cancels it when the
 * lifecycle drops below, and collectLatest drops an unfinished dump when a newer back stack
 * arrives.
 */
package bio.failure

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import androidx.navigation.NavController
import sg.zentanix.bio.activity.BioMainActivity

internal class LifecycleCollector (
    private val activity: BioMainActivity,
    private val minState: Lifecycle.State,
    private val navController: NavController
) {
    suspend fun CoroutineScope.collect(
    ) {
        activity.lifecycle.repeatOnLifecycle(minState) {
            navController.currentBackStack.collectLatest {
                Log.d("CurrentBackStack", "-------------------")
                it.forEachIndexed { idx, it ->
                    Log.d("CurrentBackStack", "$idx: ${it.destination.displayName}")
                }
                Log.d("CurrentBackStack", "-------------------")
            }
        }
    }
}
