/*
 * Carries a promo code's discount figures decoded with kotlinx.serialization; every field defaults
 * to null, so keys absent from the input decode as null instead of failing.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PromocodeDiscountData(
    val capAmount: Double? = null,
    val discountApplicableType: String? = null,
    val discountBeforeCapAmount: Double? = null,
    val discountRemainingBalance: Double? = null,
    val discountType: String? = null,
    val discountedValue: Double? = null,
    val originalDiscountValue: Double? = null,
    val promoCode: String? = null
)
