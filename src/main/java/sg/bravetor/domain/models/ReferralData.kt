/*
 * Serializable record of a referee's id and name plus a referral code, all non-null.
 */
package sg.bravetor.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ReferralData(
    val refereeId: String,
    val refereeName : String,
    val referralCode : String
)
