/*
 * Sends error, info and warning logs through one shared Datadog Logger, and drops every call while
 * the Datadog SDK is not initialized. Context errors start from a fresh base map, then add user,
 * vehicle, version, booking and a false success flag. Info and warning logs copy the caller's
 * extras first, so the fixed keys win.
 */
package app.logging.datadog

import com.datadog.android.Datadog
import com.datadog.android.log.Logger

object DatadogLogger {
    /**
     * Built once when the object is first used; logs go both to Logcat and to Datadog, with
     * network info attached.
     */
    private val logger = Logger.Builder()
        .setNetworkInfoEnabled(true)
        .setLogcatLogsEnabled(true)
        .setDatadogLogsEnabled(true)
        .setBundleWithTraceEnabled(true)
        .setLoggerName("GETGO_DATADOG_ANDROID_LOGGER")
        .build()

    /**
     * Every public method runs inside this guard, so a log made before SDK initialization is
     * dropped without error.
     */
    private fun runIfInitialized(block: () -> Unit) {
        if (Datadog.isInitialized()) block()
    }

    /**
     * A new map on each call, so one log's puts never leak into another's attributes.
     */
    private fun baseAttributes(): MutableMap<String, Any?> =
        mutableMapOf(
            "sdkVersion" to "",
        )

    /**
     * Null, empty or whitespace-only text gives null; for example " " gives no throwable, while
     * "timeout" gives Throwable("timeout").
     */
    private fun toThrowable(message: String?): Throwable? =
        message?.takeIf { it.isNotBlank() }?.let { Throwable(it) }

    fun logErrorWithContext(
        appVersion: String,
        message: String,
        throwableMessage: String? = null,
        userId: String,
        vehicleRegNo: String,
        bookingId: Int,
        e: Throwable? = null,
    ) {
        runIfInitialized {
            // An explicit e wins; throwableMessage is used only when e is null.
            logger.e(
                message = message,
                throwable = e ?: toThrowable(throwableMessage),
                attributes = baseAttributes().apply {
                    put("userId", userId)
                    put("vehicleRegNo", vehicleRegNo)
                    put("version", appVersion)
                    put("bookingId", bookingId)
                    put("success", false)
                },
            )
        }
    }

    fun logErrorWithAttributes(
        message: String,
        e: Throwable?,
        attributes: Map<String, Any?>,
    ) {
        runIfInitialized {
            // Attributes are passed through as given, with no base or context keys added.
            logger.e(
                message = message,
                throwable = e,
                attributes = attributes,
            )
        }
    }

    fun logInfoWithContext(
        event: String,
        bookingId: String,
        vehicleRegNo: String,
        userId: String,
        appVersion: String,
        additionalParameters: Map<String, Any?>,
    ) {
        runIfInitialized {
            logger.i(
                message = event,
                attributes = LinkedHashMap<String, Any?>().apply {
                    // Extras go in first, so an extra keyed "userId" is replaced by the userId
                    // argument.
                    putAll(additionalParameters)
                    put("bookingId", bookingId)
                    put("vehicleRegNo", vehicleRegNo)
                    put("userId", userId)
                    put("version", appVersion)
                },
            )
        }
    }

    fun logWarningWithContext(
        event: String,
        bookingId: String,
        vehicleRegNo: String,
        userId: String,
        appVersion: String,
        additionalParameters: Map<String, Any?>,
        e: Throwable? = null,
    ) {
        runIfInitialized {
            // Builds attributes in the same order as the info method, plus an optional throwable.
            logger.w(
                message = event,
                throwable = e,
                attributes = LinkedHashMap<String, Any?>().apply {
                    putAll(additionalParameters)
                    put("bookingId", bookingId)
                    put("vehicleRegNo", vehicleRegNo)
                    put("userId", userId)
                    put("version", appVersion)
                },
            )
        }
    }
}
