/*
 * Maps each BookingAction to true only when it is Submitting and false otherwise, then forwards
 * that flag to the wrapped Boolean collector.
 */
package booking.detail

import kotlinx.coroutines.flow.FlowCollector

class BoolStatusCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<BookingAction> {
    override suspend fun emit(value: BookingAction) {
        collector.emit(value is BookingAction.Submitting)
    }
}
