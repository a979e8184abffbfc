package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Model for Promo Code Discount Data received from the API response. This data model has
 * information about the amount and type of the promo code discount.
 */
@Serializable
data class PromoCodeDiscountData(
    val capAmount: Double? = null,
    val discountApplicableType: String? = null,
    val discountBeforeCapAmount: Double? = null,
    val discountRemainingBalance: Double? = null,
    val discountType: String? = null,
    val discountedValue: Double? = null,
    val originalDiscountValue: Double? = null,
    val promoCode: String? = null
)
