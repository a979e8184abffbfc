/*
 * Carries payment source details decoded from a booking response with kotlinx.serialization.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class PaymentSourceResponse(
    val cardType: String? = null,
    val type: String? = null,
    val issuer: String? = null,
    val productType: String? = null,
    val bin: String? = null,
    val identifier: String? = null,
    val status: String? = null,
    val statusDescription: String? = null,
    val paymentType: Int? = null
)
