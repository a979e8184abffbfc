/*
 * A payment method with optional details; every field is nullable.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

/**
 * Marked for kotlinx.serialization and also implements java.io.Serializable.
 */
@kotlinx.serialization.Serializable
data class UserPaymentMethod(
    val details: UserPaymentDetail?,
    val id: Int?,
    val isDefault: Boolean?,
    val method: String?
) : Serializable
