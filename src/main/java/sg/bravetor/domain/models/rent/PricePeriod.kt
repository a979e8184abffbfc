/*
 * Describes one priced period: its totals, hours, hourly price, dates and PriceDuration parts.
 */
package sg.bravetor.domain.models.rent

import java.io.Serializable

/**
 * Every property has a default, so PricePeriod() gives type 0, zero totals, an empty list and null
 * title and dates; Java serialization also needs each PriceDuration in the list to be
 * Serializable.
 */
data class PricePeriod(
    val type: Int = 0,
    val title: String? = null,
    val totalDuration: Double? = 0.0,
    val totalPrice: Double? = 0.0,
    val priceDurations: List<PriceDuration>? = ArrayList(),
    val startDate: String? = null,
    val endDate: String? = null,
    val totalHours: Double? = 0.0,
    val pricePerHour: Double? = 0.0
) : Serializable
