/*
 * Carries one priced time span decoded from JSON, with its start, end, minutes, hourly rate and
 * total, each of which may be null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PriceHourGroupData(
    val dayCategory: String?,
    val demand: String?,
    val end: String?,
    val hourlyRate: Double?,
    val minutes: Int?,
    val start: String?,
    val total: Double?
)
