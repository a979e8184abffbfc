/*
 * Suspending step that loads the damage descriptions for the given fragment.
 */
package app.reportissue

import kotlinx.coroutines.CoroutineScope

private class LoadReportCoroutine(private val fragment: DriveDamageFragment) {
    suspend operator fun CoroutineScope.invoke() {
        DriveDamageFragment.loadDamageDescriptionsStatic(fragment)
    }
}
