/*
 * Models a referral outcome: either nothing, or a failure carrying a DataException.
 */
package referral

import sg.bravetor.domain.exception.DataException

sealed class ReferralResult {
    object EmptyResult : ReferralResult()
    data class Error(val exception: DataException) : ReferralResult()
}
