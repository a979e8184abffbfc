/*
 * Kotlinx-serializable request body that carries a single promo code string.
 */
package sg.bravetor.data.model.request.promoCodeWallet

import kotlinx.serialization.Serializable

@Serializable
data class AddPromoRequest(
    val code: String

)
