/*
 * When invoked, opens the update URL from a NewUpdateEvent with an ACTION_VIEW intent.
 */
package sg.bravetor.booking.entry.main

import android.content.Intent
import android.net.Uri

/** Opens update URL. */
internal class OpenUrlAction(
    private val event: MainEvent,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            android.content.Intent(Intent.ACTION_VIEW).apply {
                // Any other MainEvent type throws ClassCastException when invoked.
                data = Uri.parse((event as MainEvent.NewUpdateEvent).updateUrl)
            }
        )
    }
}
