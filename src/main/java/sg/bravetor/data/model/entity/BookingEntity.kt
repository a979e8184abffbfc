/*
 * Immutable booking record of identifiers, date strings and vehicle details; only the fuel and
 * vehicle type names may be null.
 */
package sg.bravetor.data.model.entity

data class BookingEntity(
    val id: Int,
    val bookingNo: String,
    val endDate: String,
    val vehicleImageUrl: String,
    val plateNumber: String,
    val startDate: String,
    val status: String,
    val vehicleFuelName: String?,
    val vehicleMakeName: String,
    val vehicleModelName: String,
    val vehicleTypeName: String?,
    val isActive: Boolean
)
