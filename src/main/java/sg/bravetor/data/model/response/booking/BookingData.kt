/*
 * Holds one booking's vehicle, schedule and status fields for kotlinx.serialization; each property
 * is nullable and defaults to null, so keys absent from the input decode as null.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

/**
 * Schedule times and status stay plain strings, so this class checks none of their formats.
 */
@Serializable
data class BookingData(
    val bookingNo: String? = null,
    val id: Int? = null,
    val vehicleImageUrl: String? = null,
    val plateNumber: String? = null,
    val scheduledStart: String? = null,
    val scheduledEnd: String? = null,
    val status: String? = null,
    val vehicleFuelName: String? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val vehicleTypeName: String? = null
)
