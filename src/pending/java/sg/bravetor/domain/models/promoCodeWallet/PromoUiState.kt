package sg.bravetor.domain.models.promoCodeWallet

import util.Pair

/**
 * Unlike PromoCodeWalletDetail, id and discountApplicableType are Ints here, while discountValue
 * and remainingUse are strings.
 */
data class PromoUiState (
    val code: String,
    val id: Int,
    val discountApplicableType: Int,
    val discountValue: String,
    val promoType: String,
    val promoAmt: String,
    val redeemDate: Pair,
    val status: String,
    val title: String,
    val remainingUse: String,
    val paddingFactor: Int
)
