/*
 * A callback that, when invoked, asks Navigator to open a DialogDestination using the MainActivity
 * it was built with.
 */
package sg.bravetor.booking.entry.main

import destinations.DialogDestination
import navigation.Navigator

internal class LaunchDialogAction(
    private val activity: MainActivity
): () -> Unit {
    override fun invoke() {
        // Remaining launch options keep their defaults
        Navigator.open(activity, DialogDestination())
    }
}
