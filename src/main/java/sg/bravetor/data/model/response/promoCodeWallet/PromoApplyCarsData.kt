package sg.bravetor.data.model.response.promoCodeWallet

import kotlinx.serialization.Serializable

/**
 * Car entry in a promo code wallet response.
 */
@Serializable
data class PromoApplyCarsData (
    val id : String?,
    val plateNumber : String?,
    val vehicleMake : String?,
    val vehicleModel : String?
)
