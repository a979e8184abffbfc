/*
 * Records the find-EV-chargers tap event through the fragment's view model; FindChargersClick
 * hands it to openMaps.
 */
package cardetails

import app.analytics2.TrackingEvent

open class FindChargersTrackAction(fragment: CarDetailsFragment): Function0<Unit> {
    private val fragment: CarDetailsFragment = fragment

    override operator fun invoke() {
        fragment.viewModel.trackEvent(TrackingEvent.MP_TAP_FIND_EV_CHARGERS_NEAR_YOU)
    }
}
