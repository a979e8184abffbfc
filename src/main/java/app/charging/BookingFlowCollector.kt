/*
 * Maps each screen state from the source flow to true when it is Idle and false otherwise,
 * starting a fresh collection of the source for every collector.
 */
package app.charging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingFlowCollector(private val sharedFlow: Flow<ScreenState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sharedFlow.collect {
            collector.emit(it is ScreenState.Idle)
        }
    }
}
