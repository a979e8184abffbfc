/*
 * Serializable payment-failure reply; absent text fields stay null, and a missing paymentId
 * decodes as 0.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class PaymentFailedResponse(
        val failedCode : String? = null,
        val failedDesc : String? = null,
        val failedStatus : String? = null,
        val paymentId : Int = 0
)
