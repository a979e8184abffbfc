/*
 * Plain record of nullable fields describing a payment source's card, issuer, status and payment
 * type.
 */
package sg.bravetor.domain.models.booking

data class PaymentSource(
    val cardType: String?,
    val type: String?,
    val issuer: String?,
    val productType: String?,
    val bin: String?,
    val identifier: String?,
    val status: String?,
    val statusDescription: String?,
    val paymentType: Int?
)
