/*
 * Holds the fields shown for one booking, most of them optional.
 */
package sg.bravetor.domain.models.booking

/**
 * Every field defaults to null except vehicleImageUrl and status, which callers must always pass,
 * status possibly as null.
 */
data class Booking(
    val bookingNo: String? = null,
    val endDate: String? = null,
    val id: Int? = null,
    val vehicleImageUrl: String,
    val plateNumber: String? = null,
    val startDate: String? = null,
    val status: BookingStatus?,
    val vehicleFuelName: String? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val vehicleTypeName: String? = null
)
