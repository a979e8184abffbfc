// Stand-in for the Datadog Android SDK v1 API (only v2/v3 are served, under other packages): an OkHttp interceptor that passes requests through.
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor(private val firstPartyHosts: List<String> = emptyList()) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
