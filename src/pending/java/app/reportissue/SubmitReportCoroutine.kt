/*
 * Suspending step whose only action is syncing the fragment's headlights section.
 */
package app.reportissue

import kotlinx.coroutines.CoroutineScope

private class SubmitReportCoroutine(private val fragment: DriveDamageFragment) {
    suspend operator fun CoroutineScope.invoke() {
        DriveDamageFragment.syncHeadlights(fragment)
    }
}
