/*
 * Carries the booking choices, payment details, promo code and scheduled time window needed to
 * create a booking.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class CreateBookingRequest(
    val includeCollisionDamageWaiver: Boolean,
    val paymentMethodId: Int,
    val paymentType: String,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
