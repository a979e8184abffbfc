/*
 * Screen states for the signed-up referral list: idle, loaded data, or load failure.
 */
package app.referral

import sg.bravetor.domain.exception.DataException

sealed class ReferralSignedUpEvent {
    object Idle : ReferralSignedUpEvent()
    data class GetReferralSignedUpSuccess(val data: List<Any>) : ReferralSignedUpEvent()
    data class Error(val exception: DataException) : ReferralSignedUpEvent()
}
