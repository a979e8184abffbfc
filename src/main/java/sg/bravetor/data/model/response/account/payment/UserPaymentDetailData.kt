/*
 * User payment details that kotlinx.serialization can decode and that, being java.io.Serializable,
 * Java object serialization can also write.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class UserPaymentDetailData(
    val bin: String?,
    val brand: String?,
    val lastFour: String?,
    val maskedPhoneNo: String?,
    val name: String?
) : java.io.Serializable
