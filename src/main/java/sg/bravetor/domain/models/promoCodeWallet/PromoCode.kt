/*
 * Describes a promo code by its discount, minimum spend, usage counts, status and validity.
 */
package sg.bravetor.domain.models.promoCodeWallet

data class PromoCode(
    val activeTo: String? = "",
    val code: String? = "",
    val discountApplicableType: String? = "",
    val discountType: String? = "",
    val discountValue: Int? = 0,
    val expireInDays: Int,
    val id: Int = 0,
    val minSpendRequired: Double? = 0.0,
    val numTimesUsed: Int? = 0,
    val remainingPromoCodeCount: Int? = 0,
    val status: String? = "",
    val title: String? = ""
)
