/*
 * Notification record with read, announcement and selection flags; equality compares every field,
 * so toggling selected yields an unequal copy.
 */
package sg.bravetor.data.model.entity

data class NotificationEntity(
    val id: String,
    val userId: String,
    val notificationType: Int?,
    val notificationKey: String,
    val notificationTitle: String,
    val notificationMessage : String,
    val notificationDate: String,
    val isRead: Boolean,
    val isAnnouncement: Boolean,
    val selected: Boolean
)
