/*
 * Turns a list of parking lot entries into one line per entry, such as "Level B1 / Lot 12, 14",
 * with lines joined by newlines; a null list gives an empty string.
 */
package app.parking

import sg.bravetor.domain.models.rent.CarParkLot

object CarParkLotFormatter {
    fun format(carParkLots: List<CarParkLot>?): String {
        return buildString {
            carParkLots?.forEachIndexed { index, parkingInfo ->
                append("Level ${parkingInfo.level} / ")
                // Range of the trailing " / ", removed when there are no lot numbers.
                val holderStartPosition = length - 3 to length
                parkingInfo.lotNumbers?.let {
                    // Lot numbers that do not parse as integers are dropped. For example, lots
                    // ["12", "A3", "14"] give "Lot 12, 14". If none parse, or the list is null,
                    // the line is just "Level B1".
                    val numbers = it.mapNotNull { it.toIntOrNull() }
                    if (numbers.isNotEmpty()) {
                        append("Lot ${
                            numbers.joinToString(", ")
                        }")
                    } else delete(holderStartPosition.first, holderStartPosition.second)
                } ?: delete(holderStartPosition.first, holderStartPosition.second)
                // This keeps a newline from trailing after the last entry.
                if (index != carParkLots.size - 1) {
                    append("\n")
                }
            }
        }
    }
}
