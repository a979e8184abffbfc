/*
 * Collects profile updates and, for each one, chooses which action the fragment's book-now button
 * runs by writing fragment.bookNowAction.
 */
package cardetails

import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.auth.result.ProfileAggregator

open class StatusCollector(fragment: CarDetailsFragment): FlowCollector<ProfileAggregator> {
    private val fragment: CarDetailsFragment = fragment

    /**
     * Comparisons ignore case. The checks run in order: suspension first, then partial signup,
     * then pending KYC. For example, status PartialSignUp with kycStatus PendingExternalVendor is
     * not partial signup but is pending KYC, so it gets driveNotAllowedAction.
     */
    open fun handleProfileStatus(aggregation: ProfileAggregator) {
        val isSuspended: Boolean = aggregation.status.equals("Suspend", true)
        val isPartialSignup: Boolean = aggregation.status.equals("PartialSignUp", true) && aggregation.kycStatus.equals("PendingUserVerification", true)
        val isPendingKyc: Boolean = aggregation.status.equals("Pending", true) || aggregation.kycStatus.equals("PendingExternalVendor", true)
        if (isSuspended) {
            fragment.bookNowAction = fragment.outstandingFeeAction
        } else if (isPartialSignup) {
            fragment.bookNowAction = fragment.signUpAction
        } else if (isPendingKyc) {
            fragment.bookNowAction = fragment.driveNotAllowedAction
        } else {
            // Any other combination falls here, and each such update builds a fresh
            // ResumeStatusAction.
            fragment.bookNowAction = ResumeStatusAction(fragment)
        }
    }

    suspend override fun emit(dirtyProfile: ProfileAggregator) {
        this.handleProfileStatus(dirtyProfile)
    }
}
