/*
 * Holds a car's availability as per-day remaining hours and percent, plus its schedule entries.
 */
package sg.bravetor.domain.models.booking

data class CarAvailability(
    val dayAvailabilities: List<DayAvailability>? = emptyList(),
    val vehicleSchedules: List<VehicleSchedule>? = emptyList(),
) {
    data class DayAvailability(
        val date: String? = "",
        val hoursLeft: Int? = 0,
        val percentLeft: Int? = 0,
    )

    /**
     * A start-to-end span tied to its source by type and id.
     */
    data class VehicleSchedule(
        val end: String? = "",
        val sourceId: Int? = 0,
        val sourceType: ScheduleSourceType? = null,
        val start: String? = "",
    )
}
