/*
 * Holds one page of bookings plus its paging and total counts.
 */
package sg.bravetor.domain.models.booking

data class BookingResult(
    val dataList: List<Booking>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
