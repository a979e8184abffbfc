/*
 * Emits true only for the string "true"; any non-String value throws ClassCastException.
 */
package booking.detail

import kotlinx.coroutines.flow.FlowCollector

class StringTrueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit((value as String) == "true")
    }
}
