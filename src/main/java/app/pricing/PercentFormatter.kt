/*
 * Formats a value as display text through StringProvider resources. Both methods treat exactly 0.0
 * as a separate "none" case.
 */
package app.pricing

import app.common.StringProvider
import app.imagepager.R

object PercentFormatter {
    fun formatPercent(value: Double, stringProvider: StringProvider): String {
        // %.0f rounds to a whole number, so 12.6 becomes "13" before "%" is appended.
        return if (value == 0.0) stringProvider.format(R.string.percent_off_none)
        else stringProvider.format(R.string.currency_percent, String.format("%.0f", value) + "%")
    }

    fun formatDiscount(value: Double, stringProvider: StringProvider): String {
        return if (value == 0.0) stringProvider.format(R.string.ads_none) else stringProvider.format(R.string.ads_yes)
    }
}
