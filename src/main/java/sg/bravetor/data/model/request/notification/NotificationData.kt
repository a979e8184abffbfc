/*
 * Serializable record for one notification, with snake_case JSON keys mapped to camelCase
 * properties through @SerialName.
 */
package sg.bravetor.data.model.request.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable but has no default, so with default Json settings each key must be
 * present, though its value may be JSON null; notificationType is read as an integer, not a
 * string.
 */
@Serializable
data class NotificationData(
        val id: String?,
        @SerialName("is_read") val isRead: Boolean?,
        @SerialName("notification_date") val notificationDate: String?,
        @SerialName("notification_key") val notificationKey: String?,
        @SerialName("notification_message") val notificationMessage: String?,
        @SerialName("notification_title") val notificationTitle: String?,
        @SerialName("notification_type") val notificationType: Int?,
        @SerialName("user_id") val userId: String?,
        @SerialName("is_announcement") val isAnnouncement: Boolean?,
)
