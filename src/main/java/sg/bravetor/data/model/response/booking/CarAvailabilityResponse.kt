/*
 * Holds a car availability reply decoded with kotlinx.serialization: per-day remaining hours and
 * percent, plus vehicle schedule entries. Every field has a default, so a missing key decodes
 * instead of failing.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class CarAvailabilityResponse (
        val dayAvailabilities: List<DayAvailabilityData?>? = emptyList(),
        val vehicleSchedules: List<VehicleScheduleData?>? = emptyList()
){

    @Serializable
    data class DayAvailabilityData (
            val date: String? = "",
            val hoursLeft: Int? = 0,
            val percentLeft: Int? = 0
    )

    @Serializable
    data class VehicleScheduleData (
            val end: String? = "",
            val sourceId: Int? = 0,
            val sourceType: Int? = 0,
            val start: String? = ""
    )

}
