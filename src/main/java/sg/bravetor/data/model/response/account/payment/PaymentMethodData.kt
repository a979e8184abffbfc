/*
 * One payment method record; a missing id decodes as 0, and other missing fields as null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodData(
    val details: PaymentDetailsData? = null,
    val id: Int = 0,
    val isDefault: Boolean? = null,
    val method: String? = null
)
