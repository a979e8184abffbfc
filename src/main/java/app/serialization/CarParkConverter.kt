/*
 * Maps a CarPark to JSON text and back through one Json instance set to ignore unknown keys.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.rent.CarPark

class CarParkConverter {
    // Conversion failures yield null instead of throwing
    private val json = Json { ignoreUnknownKeys = true }

    fun decodePark(s: String?): CarPark? {
        return try {
            // Blank or malformed text makes decodeFromString throw, and the catch turns that into
            // null; a null input arrives here as the text "null".
            json.decodeFromString<CarPark?>(s.toString())
        } catch (_: Exception) {
            null
        }
    }

    fun encodePark(p: CarPark?): String? {
        return try {
            json.encodeToString<CarPark?>(p)
        } catch (_: Exception) {
            null
        }
    }
}
