/*
 * String-keyed payload map with optional title and body that default to null.
 */
package sg.bravetor.booking.models

data class NotificationInfo(
    val payload: Map<String, String>,
    val title: String? = null,
    val body: String? = null
)
