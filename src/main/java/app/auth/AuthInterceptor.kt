/*
 * Adds the current token as the Authorization header to outgoing requests, except for PDF URLs and
 * one excluded host. A request that already carries a non-empty Authorization header is left
 * unchanged. InterceptorTokenCollector fills the token field asynchronously from the stored token
 * flow, so requests sent before its first emission get an empty header value.
 */
package app.auth

import app.common.PreferenceStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val preferenceStorage: PreferenceStorage,
    coroutineScope: CoroutineScope,
) : Interceptor {
    internal var token: String = ""

    init {
        coroutineScope.launch {
            preferenceStorage.observeToken().collect(InterceptorTokenCollector(this@AuthInterceptor))
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        synchronized(this) {
            var originalRequest = chain.request()

            if (!originalRequest.url.toString().endsWith(".pdf") &&
                !originalRequest.url.toString().contains("onemap.gov.sg")
            ) {
                val authHeader = originalRequest.headers["Authorization"]
                if (authHeader.isNullOrEmpty()) {
                    originalRequest =
                        originalRequest
                            .newBuilder()
                            .addHeader("Authorization", token)
                            .build()
                }
            }
            chain.proceed(originalRequest)
        }
}
