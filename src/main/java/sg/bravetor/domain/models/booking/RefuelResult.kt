/*
 * Groups a nullable refuelling id, refuelling PIN and card number.
 */
package sg.bravetor.domain.models.booking

data class RefuelResult(
    val refuellingId: Int?,
    val refuellingPin: String?,
    val cardNumber: String?
)
