/*
 * Models the states of the first-booking referral screen: loading, a loaded list of referral
 * users, or a failure that carries its DataException.
 */
package referral.firstbooking

import androidx.compose.runtime.Immutable
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.ReferralUser

@Immutable
sealed class FirstBookingState {

    @Immutable
    object Loading : FirstBookingState()

    @Immutable
    data class GetReferralFirstBookingSuccess(
        val data: List<ReferralUser>
    ) : FirstBookingState()

    @Immutable
    data class Error(
        val exception: DataException
    ) : FirstBookingState()
}
