/*
 * Defines the closed set of promo wallet events: singleton objects for states with no data, and
 * data classes for events that carry a message, a list, a promo code or a UI state, so a when over
 * them can be exhaustive.
 */
package hilt.fragment

import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

sealed class PromoEvent {
    data class Error(val message: String) : PromoEvent()
    object Initial : PromoEvent()
    object Idle : PromoEvent()
    object Success : PromoEvent()
    object Loading : PromoEvent()
    object Empty : PromoEvent()
    object Retry : PromoEvent()
    object Dismiss : PromoEvent()

    data class PromoCodeWalletList(val list: List<Any>) : PromoEvent()
    /**
     * The message is private, so callers cannot read it, though it still counts in equals and
     * toString.
     */
    data class NotFoundPromoCodeWallet(private val message: String) : PromoEvent()
    data class GoToCarDetails(val promoCode: String) : PromoEvent()
    data class FillPromoCodeInTheField(val data: String) : PromoEvent()
    data class GoToPromoCodeDetail(val data: PromoUiState) : PromoEvent()
}
