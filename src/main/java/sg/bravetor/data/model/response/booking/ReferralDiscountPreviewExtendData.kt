/*
 * Serializable pair of nullable referral amounts, each defaulting to 0.0 when missing from decoded
 * data.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class ReferralDiscountPreviewExtendData(
    val originalReferralAmount: Double? = 0.0,
    val referralAmount: Double? = 0.0
)
