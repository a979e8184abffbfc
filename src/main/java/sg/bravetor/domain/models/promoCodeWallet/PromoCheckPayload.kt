/*
 * Holds the inputs for a promo code check: the code, a vehicle, a scheduled start and end, and an
 * optional payment method.
 */
package sg.bravetor.domain.models.promoCodeWallet

data class PromoCheckPayload(
    val paymentMethod: String? = "",
    val paymentMethodId: Int? = 0,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
