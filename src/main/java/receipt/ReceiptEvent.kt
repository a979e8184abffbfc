/*
 * Events the receipt fragment can receive; only a default one exists.
 */
package receipt

sealed class ReceiptEvent{
    object ReceiptEventDefault: ReceiptEvent()
}
