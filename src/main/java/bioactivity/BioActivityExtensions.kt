package bioactivity

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import bio.failure.LifecycleCollector
import kotlinx.coroutines.coroutineScope
import sg.zentanix.bio.activity.BioMainActivity

/** Logs the bio back stack while the activity is at least [lifecycleState]. */
internal suspend fun BioMainActivity.launchLifecycleCollector(
    lifecycleState: Lifecycle.State,
    navController: NavController,
) = coroutineScope {
    with(LifecycleCollector(this@launchLifecycleCollector, lifecycleState, navController)) { collect() }
}
