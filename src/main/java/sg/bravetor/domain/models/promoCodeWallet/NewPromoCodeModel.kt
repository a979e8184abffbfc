/*
 * Promo code record whose fields, except id, are nullable yet default to empty strings, zero or
 * false when omitted.
 */
package sg.bravetor.domain.models.promoCodeWallet

/**
 * id is non-null with default 0, so a model built without it reports id 0.
 */
data class NewPromoCodeModel(
    val activeTo: String? = "",
    val code: String? = "",
    val discountApplicableType: String? = "",
    val discountCapForPercentage: Int? = 0,
    val discountType: String? = "",
    val discountValue: Int? = 0,
    val id: Int = 0,
    val maxUsesPerUser: Int? = 0,
    val promoApplyForNewSignupOnly: Boolean? = false,
    val unlimitedBookingLimit: Boolean? = false, //this means that the promo code has unlimited booking limit
    val userRemainingUses: Int? = 0
)
