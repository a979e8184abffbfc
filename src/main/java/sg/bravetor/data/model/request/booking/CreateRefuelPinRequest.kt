/*
 * Serializable pair of integer booking and vehicle IDs for a refuel PIN.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class CreateRefuelPinRequest(
    val bookingId: Int,
    val vehicleId: Int
)
