/*
 * Builds the singleton HTTP stack: the base URL, an AuthInterceptor and a TokenAuthenticator, an
 * OkHttpClient assembled by app.auth.NetworkModule, and a Retrofit on that client. The interceptor
 * and the authenticator each get their own SupervisorJob scope on Dispatchers.IO, so a failing
 * child coroutine in one does not cancel the others. Retrofit and the authenticator both take the
 * same @Named base URL, so refresh calls and service calls target one host.
 */
package app.di2

import android.content.Context
import app.auth.AuthInterceptor
import app.auth.TokenAuthenticator
import app.common.PreferenceStorage
import app.config.LocalConfigLoader
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import network.api.AuthApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The backend's base URL: the system property "base_url" when set (tests and the start
     * command point it at the backend stand-in), else "base_url" in the local config asset
     * (local_app_config.properties), else "https://backend.example".
     */
    @Provides
    @Singleton
    @Named(BASE_URL)
    fun provideBaseUrl(localConfigLoader: LocalConfigLoader): String =
        System.getProperty(BASE_URL)
            ?: runBlocking { localConfigLoader.load() }.getProperty(BASE_URL, "https://backend.example")

    @Provides
    @Singleton
    fun provideAuthInterceptor(preferenceStorage: PreferenceStorage): AuthInterceptor =
        AuthInterceptor(preferenceStorage, CoroutineScope(SupervisorJob() + Dispatchers.IO))

    /**
     * dagger.Lazy defers creating AuthApi until the authenticator first calls get(); after that
     * the same instance is returned.
     */
    @Provides
    @Singleton
    fun provideTokenAuthenticator(
        preferenceStorage: PreferenceStorage,
        authService: Lazy<AuthApi>,
        @Named(BASE_URL) baseUrl: String,
    ): TokenAuthenticator =
        TokenAuthenticator(preferenceStorage, authService, CoroutineScope(SupervisorJob() + Dispatchers.IO), baseUrl)

    @Provides
    @Singleton
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        getgoTokenInterceptor: AuthInterceptor,
        getgoAuthenticator: TokenAuthenticator
    ): OkHttpClient {

        // A new HttpLoggingInterceptor starts at Level.NONE until a level is set on it.
        return app.auth.NetworkModule.createOkHttpClient(
            context = context,
            getgoTokenInterceptor = getgoTokenInterceptor,
            authenticator = getgoAuthenticator,
            httpLoggingInterceptor = HttpLoggingInterceptor()

        )
    }

    /**
     * Single Retrofit shared by every service interface in ServiceModule.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        @Named(BASE_URL) baseUrl: String,
    ): Retrofit {
        return app.auth.NetworkModule.createRetrofit(
            url = baseUrl,
            okHttpClient = okHttpClient
        )
    }

    const val BASE_URL = "base_url"
}
