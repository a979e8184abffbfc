/*
 * Holds a date range with its duration and prices; defaults let any missing key decode, with the
 * numbers falling back to zero.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class PriceDurationData(
    val startDate: String? = null,
    val endDate: String? = null,
    val totalDuration: Double? = 0.0,
    val totalPrice: Double? = 0.0,
    val pricePerHour: Double? = 0.0,
)
