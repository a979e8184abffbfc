// Stand-in for the Datadog Android SDK v1 API (only v2/v3 are served, under other packages): SDK state only.
package com.datadog.android

/** Nothing in this app initialises the SDK, so it reports not initialised and loggers stay quiet. */
object Datadog {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
