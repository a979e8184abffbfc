package app.di2

import android.content.Context
import app.auth.AuthInterceptor
import app.auth.TokenAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetworkModule {

    fun provideOkHttpClient(
        context: Context,
        getgoTokenInterceptor: AuthInterceptor,
        getgoAuthenticator: TokenAuthenticator
    ): OkHttpClient {

        // Requests carry the auth interceptor, and OkHttp calls the authenticator when a response
        // is 401.
        return app.auth.NetworkModule.createOkHttpClient(
            context = context,
            authInterceptor = getgoTokenInterceptor,
            tokenAuthenticator = getgoAuthenticator,
            logLevel = Xb.a_2()

        )
    }

    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Every service built from this Retrofit resolves its relative paths against this base
        // URL.
        return app.auth.NetworkModule.createRetrofit(
            baseUrl = "https://backend.example",
            okHttpClient = okHttpClient
        )
    }
}
