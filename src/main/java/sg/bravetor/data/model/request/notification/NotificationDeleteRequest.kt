/*
 * Serializable request body carrying a list of notification ID strings to delete.
 */
package sg.bravetor.data.model.request.notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationDeleteRequest(val notificationsId: List<String>)
