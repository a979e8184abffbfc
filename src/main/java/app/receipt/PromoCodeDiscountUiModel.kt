/*
 * Describes a promo code discount; when omitted, label becomes empty and trailing icon zero.
 */
package app.receipt

data class PromoCodeDiscountUiModel(
    val discountName: String,
    val discountType: String,
    val discountedValue: Double,
    val discountCapAmount: Double,
    val originalDiscountValue: Double,
    val discountApplicableType: String,
    val discountLabel: String = "",
    val discountTrailingIcon: Int = 0
)
