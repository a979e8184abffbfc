/*
 * Booking summary decoded by kotlinx.serialization; only images has a default (an empty list), so
 * under default Json settings every other key must be present, even if null.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class BookingShortcutData(
    val bookingID: Int?,
    val bookingNo: String?,
    val endDate: String?,
    val images: List<String>? = emptyList(),
    val plateNumber: String?,
    val startDate: String?,
    val status: String?,
)
