// Stand-in for the Datadog Android SDK v1 API (only v2/v3 are served, under other packages): a logger that forwards to android.util.Log.
package com.datadog.android.log

import android.util.Log

/**
 * Messages go only to Logcat, and only when enabled, with attributes and the stack trace appended;
 * unlike the Datadog SDK, setDatadogLogsEnabled is ignored and nothing reaches Datadog.
 */
class Logger private constructor(private val name: String, private val logcat: Boolean) {

    fun i(message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        log(Log.INFO, message, throwable, attributes)

    fun w(message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        log(Log.WARN, message, throwable, attributes)

    fun e(message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        log(Log.ERROR, message, throwable, attributes)

    private fun log(priority: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if (!logcat) return
        val text = if (attributes.isEmpty()) message else "$message $attributes"
        Log.println(priority, name, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    class Builder {
        private var name = "Datadog"
        private var logcat = false

        fun setNetworkInfoEnabled(enabled: Boolean) = this
        fun setDatadogLogsEnabled(enabled: Boolean) = this
        fun setBundleWithTraceEnabled(enabled: Boolean) = this
        fun setLogcatLogsEnabled(enabled: Boolean) = apply { logcat = enabled }
        fun setLoggerName(name: String) = apply { this.name = name }
        fun build() = Logger(name, logcat)
    }
}
