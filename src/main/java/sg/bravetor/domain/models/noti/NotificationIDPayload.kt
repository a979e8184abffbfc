/*
 * Wraps a list of notification id strings in one object.
 */
package sg.bravetor.domain.models.noti

data class NotificationIDPayload(
    val notificationsId: List<String>
)
