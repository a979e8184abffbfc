/*
 * Holds card attributes, all nullable and defaulting to null, so any subset may be filled.
 */
package sg.bravetor.domain.models.account.payment

data class CardDetails(
    val bin: String? = null,
    val brand: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val id: Int? = null,
    val lastFour: String? = null,
    val name: String? = null,
    val status: Int? = null
)
