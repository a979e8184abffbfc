package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.Serializable

/**
 * Carpark entry in a promo code wallet response.
 */
@Serializable
data class PromoApplyCarparksData (
    val id: String?,
    val name :String?,
    val address :String?
)
