/*
 * Serializes one HourlyPriceGroupData to JSON text and parses it back, ignoring unknown keys while
 * parsing.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

class HourlyPriceGroupConverter {
    // Conversion failures yield null instead of throwing
    private val json = Json { ignoreUnknownKeys = true }

    fun decodeGroup(s: String?): HourlyPriceGroupData? {
        return try {
            json.decodeFromString<HourlyPriceGroupData?>(s.toString())
        } catch (_: Exception) {
            null
        }
    }

    fun encodeGroup(g: HourlyPriceGroupData?): String? {
        return try {
            // Encoding a null group gives the text "null", and decodeGroup turns that text back
            // into null, so null survives a round trip.
            json.encodeToString<HourlyPriceGroupData?>(g)
        } catch (_: Exception) {
            null
        }
    }
}
