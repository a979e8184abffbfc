/*
 * Serializable price breakdown for a period, holding a total, hourly price groups and a daily-cap
 * flag.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable
import sg.bravetor.data.model.response.account.payment.PriceHourGroupData

/**
 * Null defaults let absent keys decode, and list entries may themselves be null.
 */
@Serializable
data class PriceBreakdownData(
    val endDate: String?=null,
    val hitDailyCap: Boolean?=null,
    val priceHourGroups: List<PriceHourGroupData?>? = null,
    val startDate: String?=null,
    val total: Double?=null,
)
