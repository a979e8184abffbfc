/*
 * Holds a decoded promo code record as one kotlinx.serialization class: its code, discount
 * settings, end of validity and per-user usage limits.
 */
package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.Serializable

/**
 * Fields absent from the input take these defaults; the nullable fields also accept an explicit
 * null, but id does not.
 */
@Serializable
data class AddPromoCodeResponse(
    val activeTo: String? = "",
    val code: String? = "",
    val discountApplicableType: String? = "",
    val discountCapForPercentage: Int? = 0,
    val discountType: String? = "",
    val discountValue: Int? = 0,
    val id: Int = 0,

    val maxUsesPerUser: Int? = 0,
    val promoApplyForNewSignupOnly: Boolean? = false,
    val unlimitedBookingLimit: Boolean? = false,
    val userRemainingUses: Int? = 0
)
