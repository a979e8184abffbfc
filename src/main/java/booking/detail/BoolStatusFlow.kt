/*
 * Wraps a BookingAction flow so that collecting it yields one flag per upstream action, true only
 * for Submitting.
 */
package booking.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoolStatusFlow(private val upstream: Flow<BookingAction>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BoolStatusCollector(collector))
    }
}
