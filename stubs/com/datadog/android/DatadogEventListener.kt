// Stand-in for the Datadog Android SDK v1 API (only v2/v3 are served, under other packages): an OkHttp event listener that records nothing.
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener private constructor() : EventListener() {
    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}
