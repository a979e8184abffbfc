/*
 * Holds an event name, area code, plate number, start times and duration as one value.
 */
package analytics

data class CarouselButtonAnalyticsModel(
    val eventName: String,
    val areaCode: String,
    val plateNumber: String,
    val selectedStartTime: String,
    val proposedStartTime: String,
    val proposedDuration: Int
)
