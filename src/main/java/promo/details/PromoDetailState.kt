package promo.details

import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail

/**
 * Idle carries no result; the fragment's renderEvent ignores it.
 */
sealed class PromoDetailState {
    object Idle : PromoDetailState()
    data class Error(val message: String) : PromoDetailState()
    data class Data(val data: PromoCodeDetail) : PromoDetailState()
}
