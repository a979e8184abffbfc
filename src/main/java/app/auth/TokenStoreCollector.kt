/*
 * Stores each value emitted by the token flow, including null, into TokenAuthenticator's
 * accessToken, replacing the previous value. Unlike InterceptorTokenCollector, it does not pass
 * the value through encode.
 */
package app.auth

import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class TokenStoreCollector(
    private val authenticator: TokenAuthenticator,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        authenticator.accessToken.getAndSet(value)
        AppLogger.debug("Access token collected")
    }
}
