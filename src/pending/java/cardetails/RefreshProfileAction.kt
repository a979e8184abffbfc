/*
 * Shows adjusted insurance for the profile the view model's user profile state holds at the moment
 * the action runs.
 */
package cardetails

import sg.bravetor.domain.models.auth.result.ProfileAggregator

open class RefreshProfileAction(fragment: CarDetailsFragment): Function0<Unit> {
    private val fragment: CarDetailsFragment = fragment

    override operator fun invoke() {
        fragment.showAdjustedInsurance(fragment.viewModel.userProfileState.value as ProfileAggregator)
    }
}
