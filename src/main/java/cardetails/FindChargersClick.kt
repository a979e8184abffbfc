/*
 * Opens maps at the configured EV-chargers-near-me link and passes a FindChargersTrackAction to
 * openMaps as its callback.
 */
package cardetails

import app.common2.openMaps

open class FindChargersClick(fragment: CarDetailsFragment): Function0<Unit> {
    private val fragment: CarDetailsFragment = fragment

    override operator fun invoke() {
        fragment.openMaps(fragment.featureConfig.evChargersNearMeLink, FindChargersTrackAction(fragment))
    }
}
