/*
 * Reacts to authentication challenges by refreshing the token pair through AuthApi and retrying
 * the failed request with a Bearer header. A 401 from the refresh endpoint itself, a null refresh
 * body or any exception clears the stored tokens and returns null, which tells OkHttp to give up.
 * accessToken mirrors the stored token flow through TokenStoreCollector and is also set directly
 * after a successful refresh.
 */
package app.auth

import app.common.PreferenceStorage
import dagger.Lazy
import app.events.EventHub
import app.logging.AppLogger
import app.util.encode
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.api.AuthApi
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import sg.bravetor.domain.models.auth.result.Token

class TokenAuthenticator(
    private val preferenceStorage: PreferenceStorage,
    private val authService: Lazy<AuthApi>,
    private val coroutineScope: CoroutineScope,
    baseUrl: String,
) : Authenticator {
    val accessToken = AtomicReference<String?>("")

    /**
     * Resolved against the base URL so it can be compared with a challenged request's full URL
     * string. If the base path lacks a trailing slash, resolve replaces its last segment.
     */
    private val refreshUrl = baseUrl.toHttpUrl().resolve("api/auth/v1/refreshToken").toString()

    init {
        coroutineScope.launch {
            preferenceStorage.observeToken().collect(TokenStoreCollector(this@TokenAuthenticator))
        }
    }

    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        // Returning here keeps a rejected refresh call from triggering yet another refresh.
        if (response.request.url.toString() == refreshUrl &&
            response.code == 401
        ) {
            return runBlocking {
                clearStoredToken()
                null
            }
        }

        AppLogger.info("Refreshing token...")
        return runBlocking {
            try {
                AppLogger.debug("Requesting new access token")
                // Takes the refresh token from the first value of the token-change flow. A missing
                // stored token or refresh token reaches encode as null.
                val tokenData = authService.get().refreshToken(preferenceStorage.observeTokenChanges().first()?.refreshToken.encode()).execute().body()

                if (tokenData != null) {
                    val token = Token(tokenData.accessToken.orEmpty(), tokenData.refreshToken.orEmpty())
                    saveToken(token)
                    accessToken.set(token.accessToken)
                    AppLogger.debug("Access token retrieved successfully")

                    // Returning the original request with its Authorization header replaced makes
                    // OkHttp retry it with the new token.
                    accessToken.get()?.let {
                        return@runBlocking response.request
                            .newBuilder()
                            .header("Authorization", "Bearer $it")
                            .build()
                    }
                }
                AppLogger.debug("Reporting authorization error")
                clearStoredToken()
                null
            } catch (e: Exception) {
                AppLogger.warn(e, "Refreshing token failed: ${e.localizedMessage}")
                clearStoredToken()
                null
            }
        }
    }

    private suspend fun clearStoredToken() {
        // Clear token only when a token is currently stored in preferences
        preferenceStorage.observeTokenChanges().first()?.run {
            preferenceStorage.clearTokens()
            // Nothing is cleared or published when no token is stored.
            EventHub.publish(EventHub.UiEvent.EmptyEvent)
            AppLogger.debug("Token is cleared due to authorization error")
        }
    }

    private suspend fun saveToken(token: Token) {
        preferenceStorage.saveToken(token)
        AppLogger.debug("Token is saved")
    }
}
