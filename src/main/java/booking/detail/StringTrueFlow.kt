/*
 * Flow adapter that collects an untyped upstream and emits true only for values equal to the
 * string "true".
 */
package booking.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringTrueFlow(private val upstream: Flow<Any>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(StringTrueCollector(collector))
    }
}
