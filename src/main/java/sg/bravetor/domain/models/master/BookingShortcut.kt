/*
 * A booking summary where only bookingNo and bookingID must be given; the other fields default to
 * null or an empty image list.
 */
package sg.bravetor.domain.models.master

import sg.bravetor.domain.models.booking.BookingStatus

data class BookingShortcut(
    val bookingNo: String?,
    val bookingID: Int?,
    val endDate: String? = null,
    val images: List<String>? = emptyList(),
    val plateNumber: String? = null,
    val startDate: String? = null,
    val status: BookingStatus? = null,
)
