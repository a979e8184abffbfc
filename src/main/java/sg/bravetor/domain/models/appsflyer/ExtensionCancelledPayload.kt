/*
 * Holds a cancelled extension's duration, price and order id, with currency defaulting to SGD.
 */
package sg.bravetor.domain.models.appsflyer

data class ExtensionCancelledPayload(
    val extensionDuration: String,
    val price: String,
    val orderId: Int,
    val currency: String = "SGD"
)
