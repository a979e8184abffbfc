/*
 * Holds a rental period's dates, duration and price totals as a java.io.Serializable value, with
 * numeric fields defaulting to 0.0.
 */
package sg.bravetor.domain.models.rent

import java.io.Serializable

data class PriceDuration(
           val startDate: String? = null,
           val endDate: String? = null,
           val totalDuration: Double? = 0.0,
           val totalPrice: Double? = 0.0,
           val pricePerHour: Double? = 0.0
): Serializable
