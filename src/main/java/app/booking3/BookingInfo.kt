/*
 * Plain value holder for one booking's id, vehicle, dates and status.
 */
package app.booking3

data class BookingInfo(
    val id: Int,
    val vehicleImageUrl: String,
    val vehicleName: String,
    val plateNumber: String,
    val startDate: String,
    val endDate: String,
    val status: String
)
