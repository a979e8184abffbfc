/*
 * Handles a tap on the location payment entry by recording the tap event first and then asking the
 * fragment to show the payment details.
 */
package cardetails

import app.analytics2.TrackingEvent

// Captures: fragment
open class LocationPaymentClickAction(fragment: CarDetailsFragment) : Function0<Unit>   {
    private val fragment: CarDetailsFragment = fragment
    override operator fun invoke() {
        this.fragment.viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_PAYMENT)
        this.fragment.showPaymentDetails()
    }
}
