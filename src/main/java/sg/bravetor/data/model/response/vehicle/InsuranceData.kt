/*
 * Serializable insurance record with an amount, a percent and a type, each allowed to be null.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class InsuranceData(
    val insuranceAmount: Double?,
    val insurancePercent: Double?,
    val insuranceType: String?
)
