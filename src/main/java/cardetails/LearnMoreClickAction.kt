/*
 * Records the learn-vehicle event, then opens the user-guides web page through an ACTION_VIEW
 * intent in whatever app handles the link.
 */
package cardetails

import android.content.Intent
import android.net.Uri

// Captures: fragment
open class LearnMoreClickAction(fragment: CarDetailsFragment) : Function0<Unit>   {

    private val fragment : CarDetailsFragment = fragment

    override operator fun invoke() {
        fragment.trackLearnVehicle()
        val uri = Uri.parse("https://carsharing.example/our-user-guides/?utm_source=app&utm_medium=app_direct")
        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
