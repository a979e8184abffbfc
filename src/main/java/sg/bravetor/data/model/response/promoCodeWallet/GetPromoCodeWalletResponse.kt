/*
 * Holds one promo code wallet entry decoded from JSON with kotlinx.serialization.
 */
package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.Serializable

/**
 * Only id is non-nullable, while the other fields accept explicit JSON nulls; any missing key
 * takes its declared default.
 */
@Serializable
data class GetPromoCodeWalletResponse (
        val activeTo: String? = "",
        val code: String? = "",
        val discountApplicableType: String? = "",
        val discountType: String? = "",
        val discountValue: Int? = 0,
        val expireInDays: Int? = 0,
        val id: Int = 0,
        val minSpendRequired: Double? = 0.0,
        val numTimesUsed: Int? = 0,
        val remainingPromoCodeCount: Int? = 0,
        val status: String? = "",
        val title: String? = ""
)
