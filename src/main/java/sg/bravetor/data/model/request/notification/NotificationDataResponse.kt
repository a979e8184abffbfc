/*
 * Holds one serialized page of NotificationData plus its paging counts; every field may be null.
 */
package sg.bravetor.data.model.request.notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationDataResponse (
    val dataList: List<NotificationData>?,
    val pageNumber: Int?,
    val pageSize: Int?,
    val totalCount: Int?,
    val totalPage: Int?
)
