/*
 * Turns each upstream TripEndState into a Boolean that is true only for Done, emitting lazily
 * whenever the flow is collected.
 */
package garlanix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val source: Flow<TripEndState>,
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        source.collect { value ->
            collector.emit(value is TripEndState.Done)
        }
    }
}
