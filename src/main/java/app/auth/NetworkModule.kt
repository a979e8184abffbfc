/*
 * Builds the HTTP stack: an OkHttp client with a token authenticator, Datadog monitoring,
 * proxy-response, context and token interceptors, and a Retrofit instance on top of that client
 * that converts JSON bodies. Call createOkHttpClient first and pass its result to createRetrofit,
 * so every Retrofit call goes through the same interceptor chain.
 */
package app.auth

import android.content.Context
import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.datadog.android.tracing.TracingInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import network.ContextInterceptor
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object NetworkModule {
    fun createOkHttpClient(
        context: Context,
        getgoTokenInterceptor: AuthInterceptor,
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient {

        // Application interceptors see the request in the order they are added, and the response
        // in reverse order. ProxyResponseInterceptor therefore gets the response after
        // ContextInterceptor and the token interceptor have returned it. TracingInterceptor is a
        // network interceptor, so it runs on each network attempt after all application
        // interceptors.
        return OkHttpClient.Builder()
            .authenticator(authenticator)
            .addInterceptor(
                DatadogInterceptor(
                    listOf("https://mobile-api-gtwy.example")
                )
            )
            .addNetworkInterceptor(
                TracingInterceptor(
                    listOf("https://mobile-api-gtwy.example")
                )
            )
            .eventListenerFactory(DatadogEventListener.Factory())
            .addInterceptor(DatadogInterceptor())
            .addInterceptor(ProxyResponseInterceptor())
            .addInterceptor(ContextInterceptor(context))
            .addInterceptor(getgoTokenInterceptor)
            .connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so url must keep that trailing
     * slash.
     */
    fun createRetrofit(url: String, okHttpClient: OkHttpClient): Retrofit {
        val contentType = "application/json".toMediaType()
        // ignoreUnknownKeys lets responses carry fields that the models lack without failing to
        // decode.
        val converterFactory = Json { ignoreUnknownKeys = true }.asConverterFactory(contentType)
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(EmptyBodyConverterFactory())
            .addConverterFactory(converterFactory)
            .build()
    }
}
