/*
 * Converts a nullable BookingStatus to and from JSON text with kotlinx.serialization, through one
 * Json instance that skips unknown keys.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.booking.BookingStatus

class BookingStatusConverter {
    // Conversion failures yield null instead of throwing
    private val json = Json { ignoreUnknownKeys = true }

    fun decodeStatus(s: String?): BookingStatus? {
        return try {
            // A null input becomes the text "null" via toString, and that text decodes to a null
            // status.
            json.decodeFromString<BookingStatus?>(s.toString())
        } catch (_: Exception) {
            null
        }
    }

    fun encodeStatus(status: BookingStatus?): String? {
        return try {
            json.encodeToString<BookingStatus?>(status)
        } catch (_: Exception) {
            null
        }
    }
}
