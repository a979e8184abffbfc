/*
 * Holds one user payment method for kotlinx.serialization; every field is nullable, and
 * java.io.Serializable is also implemented.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class UserPaymentMethodData(
    val details: UserPaymentDetailData?,
    val id: Int?,
    val isDefault: Boolean?,
    val method: String?
) : java.io.Serializable
