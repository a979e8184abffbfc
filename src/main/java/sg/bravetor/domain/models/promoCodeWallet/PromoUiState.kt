/*
 * Immutable holder of one promo's display values, mostly strings, with a two-string redeem date
 * pair.
 */
package sg.bravetor.domain.models.promoCodeWallet

/**
 * All eleven properties are non-null.
 */
data class PromoUiState (
    val code: String,
    val id: Int,
    val discountApplicableType: Int,
    val discountValue: String,
    val promoType: String,
    val promoAmt: String,
    val redeemDate: Pair<String, String>,
    val status: String,
    val title: String,
    val remainingUse: String,
    val paddingFactor: Int
)
