// Stand-in for the Datadog Android SDK v1 API (only v2/v3 are served, under other packages): a tracing interceptor that passes requests through.
package com.datadog.android.tracing

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor(private val tracedHosts: List<String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
