/*
 * Carries one page of bookings together with its paging counts, decoded by kotlinx.serialization.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingListResponse (
    val dataList: List<BookingData>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
