/*
 * Holds one vehicle's booking window, promo code and damage waiver choice.
 */
package sg.bravetor.data.model.request.vehicle

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every field must be present when decoding.
 */
@Serializable
data class VehicleDetailRequest(
    val includeCollisionDamageWaiver: Boolean,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
