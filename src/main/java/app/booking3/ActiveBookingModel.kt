/*
 * Immutable display data for one active booking: its number, status, vehicle image, name and
 * plate, its dates, and a titled Duration list.
 */
package app.booking3

data class ActiveBookingModel(
    val bookingId: Int,
    val bookingNumber: String,
    val status: String,
    val vehicleImageUrl: String,
    val vehicleDisplayName: String,
    val vehiclePlateNumber: String,
    val startDate: String,
    val endDate: String,
    val durationTitle: String,
    val durationList: List<Duration>,
    val showDurationBorder: Boolean,
)
