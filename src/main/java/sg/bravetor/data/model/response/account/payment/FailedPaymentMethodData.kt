/*
 * Describes a payment method for kotlinx.serialization; every field is nullable, so explicit JSON
 * null values decode without error.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class FailedPaymentMethodData(
    val id: String?,
    val name: String?,
    val lastFour: String?,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val brand: String?
)
