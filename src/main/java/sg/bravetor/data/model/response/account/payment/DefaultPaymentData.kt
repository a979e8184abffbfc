/*
 * Serializable payment record; the id and type are non-nullable, so null values are rejected when
 * decoding.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class DefaultPaymentData(
    val id: String,
    val type: Int
)
