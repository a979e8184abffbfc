/*
 * Groups an optional card, method string and redirect URL, all defaulting to null.
 */
package sg.bravetor.domain.models.account.payment

data class AddPaymentMethod(
    val card: CardDetails? = null,
    val method: String? = null,
    val redirectUrl: String? = null
)
