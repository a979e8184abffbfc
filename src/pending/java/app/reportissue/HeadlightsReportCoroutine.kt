/*
 * Suspending step that syncs the headlights section, then pushes a camera screen with that
 * section's description text, two "Headlights" labels and the view model's damage report. With no
 * section or description view, the text passed is "null".
 */
package app.reportissue

import app.userissue.CameraFragment
import kotlinx.coroutines.CoroutineScope

private class HeadlightsReportCoroutine(private val fragment: DriveDamageFragment) {
    suspend operator fun CoroutineScope.invoke() {
        DriveDamageFragment.syncHeadlights(fragment)
        fragment.navigator.pushFragment(
            CameraFragment.Companion.newInstance(
                DriveDamageFragment.getHeadlightsSection(fragment)?.tvDescription?.text.toString(),
                "Headlights",
                "Headlights",
                DriveDamageFragment.getViewModelOf(fragment).getDamageReport()
            )
        )
    }
}
