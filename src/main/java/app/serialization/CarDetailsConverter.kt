/*
 * Turns CarDetails into JSON text and back; the shared Json skips unknown keys, so extra fields in
 * stored text do not stop decoding.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.rent.CarDetails

class CarDetailsConverter {
    // Conversion failures yield null instead of throwing
    private val json = Json { ignoreUnknownKeys = true }

    fun decode(s: String?): CarDetails? {
        return try {
            json.decodeFromString<CarDetails?>(s.toString())
        } catch (_: Exception) {
            null
        }
    }

    fun encode(p: CarDetails?): String? {
        // A null argument encodes to the text "null", not to a null result.
        return try {
            json.encodeToString<CarDetails?>(p)
        } catch (_: Exception) {
            null
        }
    }
}
