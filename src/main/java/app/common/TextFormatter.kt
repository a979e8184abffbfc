/*
 * Formats display text and maps booleans to view visibility constants.
 */
package app.common

import android.view.View
import java.util.Locale

object TextFormatter {
    /**
     * Each space-separated word gets an uppercase first letter and a lowercase rest, so "hELLO
     * wORLD" becomes "Hello World".
     */
    fun capitalizeWords(str: String): String =
        str.split(" ").joinToString(separator = " ") {
            it
                .take(1)
                .uppercase(Locale.getDefault() ) +
                    it.drop(1).lowercase(Locale.getDefault())
        }.trim { it <= ' ' }

    fun toViewVisibility(isVisible: Boolean, goneInsteadOfInvisible: Boolean = true): Int =
        if (isVisible) View.VISIBLE else if (goneInsteadOfInvisible) View.GONE else View.INVISIBLE
}
