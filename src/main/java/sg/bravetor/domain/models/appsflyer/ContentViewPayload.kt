/*
 * Holds the string details of a viewed product: location, date and time, duration and car model.
 */
package sg.bravetor.domain.models.appsflyer

data class ContentViewPayload(
    val productId: String,
    val location: String,
    val dateTime: String,
    val duration: String,
    val carModel: String
)
