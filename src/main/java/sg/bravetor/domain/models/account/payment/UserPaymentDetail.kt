/*
 * Payment detail fields, each nullable and encodable through kotlinx.serialization.
 */
package sg.bravetor.domain.models.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class UserPaymentDetail(
    val bin: String?,
    val brand: String?,
    val lastFour: String?,
    val maskedPhoneNo: String?,
    val name: String?
)
