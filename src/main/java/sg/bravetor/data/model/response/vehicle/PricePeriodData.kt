/*
 * Serializable model of one vehicle pricing period: totals, hours, date strings and a nested list
 * of PriceDurationData.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to it, while an explicit null gives
 * null.
 */
@Serializable
data class PricePeriodData(
  val type: Int = 0,
  val title: String? = null,
  val totalDuration: Double? = 0.0,
  val totalPrice: Double? = 0.0,
  val priceDurations: List<PriceDurationData>? = mutableListOf(),
  val startDate: String? = null,
  val endDate: String? = null,
  val totalHours: Double? = 0.0,
  val pricePerHour: Double? = 0.0
)
