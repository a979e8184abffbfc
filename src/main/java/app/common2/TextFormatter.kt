/*
 * Small text helpers for decimal display and word capitalisation.
 */
package app.common2

import java.text.DecimalFormat
import java.util.Locale

object TextFormatter {

    fun formatDecimal(number: Double?): String {
        // The pattern gives one or two fraction digits: 3.456 becomes 3.46, 5 becomes 5.0, and
        // null or 0.0 becomes .0.
        val df = DecimalFormat("#.0#")
        return df.format(number ?: 0.0)
    }

    fun capitalizeWords(text: String): String {
        return text.lowercase(Locale.ROOT)
            .split(" ")
            .joinToString(" ") { word ->
                word.capitalize(Locale.getDefault())
            }
    }
}
