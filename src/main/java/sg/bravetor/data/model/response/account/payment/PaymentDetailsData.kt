/*
 * Card or phone details decoded with kotlinx.serialization; each field defaults to null, so a
 * missing key decodes without error.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetailsData(
    val bin: String? = null,
    val brand: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val lastFour: String? = null,
    val maskedPhoneNo: String? = null,
    val name: String? = null
)
