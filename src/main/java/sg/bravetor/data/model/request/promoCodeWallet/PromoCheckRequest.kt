/*
 * Kotlinx-serializable request body that pairs a promo code with a vehicle ID and scheduled start
 * and end strings.
 */
package sg.bravetor.data.model.request.promoCodeWallet

import kotlinx.serialization.Serializable

@Serializable
data class PromoCheckRequest(
    val paymentMethod: String?="",
    val paymentMethodId: Int?=0,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
