package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

/**
 * Keys of the object, in JSON format, returned for a Booking List
 */
@Serializable
data class BookingListData(
    val data: List<BookingData>? = null,
    val pageNumber: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
