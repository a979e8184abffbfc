/*
 * Adds platform, os-version and app-version headers to every request that passes through this
 * OkHttp interceptor. header() replaces any earlier values of those names.
 */
package network

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which app build and platform sent the request.
 */
class ContextInterceptor(private val context: Context) : Interceptor {

    /**
     * Read once, on first use. A failed package lookup and a null versionName both give an empty
     * header value instead of an error.
     */
    private val versionName: String by lazy {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull().orEmpty()
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("platform", "android")
                .header("os-version", Build.VERSION.RELEASE.orEmpty())
                .header("app-version", versionName)
                .build(),
        )
}
