/*
 * Wraps a Boolean collector so each incoming string is turned into a Boolean before being passed
 * on.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class ParsedBooleanEmitter(
    private val collector: FlowCollector<Boolean>
): FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // toBoolean gives true only for "true" in any letter case; null and any other text become
        // false.
        collector.emit(value?.toBoolean() ?: false)
    }
}
