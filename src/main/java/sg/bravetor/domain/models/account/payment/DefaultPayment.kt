/*
 * Pairs a required string id with an integer type; neither may be null.
 */
package sg.bravetor.domain.models.account.payment

data class DefaultPayment(
    val id: String,
    val type: Int
)
