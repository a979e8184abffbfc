/*
 * Copies each emitted stored token, passed through encode, into AuthInterceptor's token field.
 */
package app.auth

import app.util.encode
import kotlinx.coroutines.flow.FlowCollector

internal class InterceptorTokenCollector(
    private val authInterceptor: AuthInterceptor,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        authInterceptor.token = value.encode()
    }
}
