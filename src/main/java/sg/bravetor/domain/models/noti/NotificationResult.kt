/*
 * One page of notifications with its paging position and overall totals.
 */
package sg.bravetor.domain.models.noti

data class NotificationResult(
    val dataList: List<Notification>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
