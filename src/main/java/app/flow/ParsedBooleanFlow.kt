/*
 * Exposes a Flow<String?> as a Flow<Boolean>, wrapping each collector in ParsedBooleanEmitter, so
 * parsing happens separately for every collection.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedBooleanFlow(
    private val upstream: Flow<String?>
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ParsedBooleanEmitter(collector))
    }
}
