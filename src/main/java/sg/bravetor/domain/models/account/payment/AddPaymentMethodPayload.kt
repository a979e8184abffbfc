/*
 * kotlinx.serialization model with one card token, which decodes to null when absent.
 */
package sg.bravetor.domain.models.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class AddPaymentMethodPayload(
    val cardToken: String? = null
)
