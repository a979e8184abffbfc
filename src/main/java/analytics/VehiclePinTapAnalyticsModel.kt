/*
 * Wraps a car park's next-available vehicle data with start time, duration and postal code.
 */
package analytics

import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData

data class VehiclePinTapAnalyticsModel(
    val vehicles: CarparkNextAvailVehicleData,
    val userStartTime: String,
    val duration: Double,
    val postalCode: String,
)
