/*
 * Adapts a Flow of nullable Token into a Flow of refresh-token strings, wrapping each collector in
 * RefreshTokenEmitter when it is collected.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.auth.result.Token

class RefreshTokenFlow(
    private val upstream: Flow<Token?>
): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(RefreshTokenEmitter(collector))
    }
}
