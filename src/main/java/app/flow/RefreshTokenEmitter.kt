/*
 * Extracts the refresh token from each Token and forwards it to a String collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.auth.result.Token

class RefreshTokenEmitter(
        private val collector: FlowCollector<String>
): FlowCollector<Token?> {

    override suspend fun emit(value: Token?) {
        // A null Token or a null refreshToken yields an empty string, so downstream never receives
        // null.
        var refreshToken: String = ""
         value?.refreshToken?.let { refreshToken = it }
        collector.emit(refreshToken)
    }

}
