/*
 * Carries a failed payment's identifier, code, description and status, each possibly null, as
 * serializable data.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class PaymentFailedData(
    val paymentId: String?,
    val failedCode: String?,
    val failedDesc: String?,
    val failedStatus: String?,
)
