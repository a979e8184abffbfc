/*
 * Serializable card details with no defaults, so each field must be passed, even as null.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

data class FailedPaymentMethod (
    val id: String?,
    val name: String?,
    val lastFour: String?,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val brand: String?
): Serializable
