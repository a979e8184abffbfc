/*
 * Converts nullable domain price breakdowns into receipt UI models. Dates are formatted at a fixed
 * GMT+8 with UK locale, and amounts go through StringProvider patterns. toPriceBreakdownUi calls
 * toPriceHourGroupUi for each hourly group, so both share the same date pattern and defaults:
 * missing numbers become 0 or false, missing objects become empty strings.
 */
package app.pricing

import app.common.DateUtils2
import app.common.StringProvider
import app.imagepager.R
import app.receipt.ReceiptBookingCompletedUiModel.PriceBreakdown as PriceBreakdownUi
import app.receipt.ReceiptBookingCompletedUiModel.PriceHourGroup as PriceHourGroupUi
import java.text.DecimalFormat
import java.util.Locale
import java.util.TimeZone
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PriceHourGroup

object PriceBreakdownMapper {
    fun toPriceBreakdownUi(
        priceBreakdown: PriceBreakdown?,
        stringProvider: StringProvider
    ): PriceBreakdownUi {
        return if (priceBreakdown == null) {
            // A null breakdown yields empty strings, no daily cap and no groups instead of
            // failing.
            PriceBreakdownUi("", "", "", "", false, emptyList())
        } else {
            // Pattern "d MMM, h:mm a" gives day, short month and 12-hour time, always shown in
            // GMT+8 whatever the device zone.
            val startDate = DateUtils2.formatWithZone(
                priceBreakdown.startDate,
                "d MMM, h:mm a",
                TimeZone.getTimeZone("GMT+8"),
                Locale.UK
            )

            val endDate = DateUtils2.formatWithZone(
                priceBreakdown.endDate,
                "d MMM, h:mm a",
                TimeZone.getTimeZone("GMT+8"),
                Locale.UK
            )

            // The spending title fills hourlyRateDescription and the formatted total fills
            // subTotal; a null total is shown as 0.0.
            val totalCostTitle = stringProvider.get(R.string.receipt_spending)
            val totalCostValue = stringProvider.format(
                R.string.price_value_pattern,
                priceBreakdown.total ?: 0.0
            )

            PriceBreakdownUi(
                bookingStartDateTime = startDate,
                bookingEndDateTime = endDate,
                hourlyRateDescription = totalCostTitle,
                subTotal = totalCostValue,
                hitDailyCap = priceBreakdown.hitDailyCap ?: false,
                priceHourGroups = priceBreakdown.priceHourGroups?.mapNotNull { priceHourGroup ->
                    priceHourGroup?.let { toPriceHourGroupUi(it, stringProvider) }
                } ?: emptyList()
            )
        }
    }

    fun toPriceHourGroupUi(
        priceHourGroup: PriceHourGroup?,
        stringProvider: StringProvider
    ): PriceHourGroupUi {
        return if (priceHourGroup == null) {
            PriceHourGroupUi("", "", "", "")
        } else {
            val minutes = priceHourGroup.minutes ?: 0
            // Minutes become fractional hours: 90 gives "1.5", 100 gives 1.666… shown as "1.67",
            // and 120 gives "2".
            val hours = minutes / 60.0
            val formattedHours = DecimalFormat("##.##").format(hours)

            val startDate = DateUtils2.formatWithZone(
                priceHourGroup.start,
                "d MMM, h:mm a",
                TimeZone.getTimeZone("GMT+8"),
                Locale.UK
            )

            val endDate = DateUtils2.formatWithZone(
                priceHourGroup.end,
                "d MMM, h:mm a",
                TimeZone.getTimeZone("GMT+8"),
                Locale.UK
            )

            // The hourly rate and hour count fill one pattern; a null rate is passed as 0.0.
            val priceDetail = stringProvider.format(
                R.string.currency_and_singapore_string,
                priceHourGroup.hourlyRate ?: 0.0,
                formattedHours
            )

            val totalCostValue = stringProvider.format(
                R.string.price_value_pattern,
                priceHourGroup.total ?: 0.0
            )

            PriceHourGroupUi(
                startDateTime = startDate,
                endDateTime = endDate,
                hourlyRateDescription = priceDetail,
                subTotal = totalCostValue
            )
        }
    }
}
