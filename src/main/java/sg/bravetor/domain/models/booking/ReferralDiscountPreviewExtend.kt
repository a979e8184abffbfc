/*
 * Serializable nullable referral amounts for an extension preview, both defaulting to zero.
 */
package sg.bravetor.domain.models.booking

@kotlinx.serialization.Serializable
data class ReferralDiscountPreviewExtend(
    val originalReferralAmount: Double? = 0.00,
    val referralAmount: Double? = 0.00,
)
