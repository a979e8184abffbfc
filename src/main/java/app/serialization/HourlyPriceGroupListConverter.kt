/*
 * Converts a whole list of HourlyPriceGroupData to one JSON array text and back; both the list and
 * its entries may be null.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

class HourlyPriceGroupListConverter {
    // Conversion failures yield null instead of throwing
    private val json = Json { ignoreUnknownKeys = true }

    fun decodeGroups(s: String?): List<HourlyPriceGroupData?>? {
        return try {
            // An array holding null and one valid group decodes to a two-entry list that starts
            // with null, while one malformed entry makes the whole decode fail to null.
            json.decodeFromString<List<HourlyPriceGroupData?>?>(
                s.toString()
            )
        } catch (_: Exception) {
            null
        }
    }

    fun encodeGroups(g: List<HourlyPriceGroupData?>?): String? {
        return try {
            json.encodeToString<List<HourlyPriceGroupData?>?>(
                g
            )
        } catch (_: Exception) {
            null
        }
    }
}
