package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Model for Referral Discount Data received from the API response. This data model has
 * information about the amounts of the referral discount.
 */
@Serializable
data class ReferralDiscountData(
    val originalReferralAmount: Double? = null,
    val referralAmount: Double? = null,
    val referralDiscountRemainingBalance: Double? = null,
    val title: String? = null
)
