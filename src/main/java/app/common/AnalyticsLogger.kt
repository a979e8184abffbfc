/*
 * Builds a Firebase Analytics parameter bundle from booking and vehicle details and logs it under
 * the given event name.
 */
package app.common

import android.os.Bundle
import analytics2.AppInfo
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger(
    private val firebaseAnalytics: FirebaseAnalytics,
    commonProxy: AppInfo
) {
    /**
     * Computed once at construction; versionName 5.1 with versionCode 42 gives "Android 5.1 (42)".
     */
    private val appVersion = "Android ${commonProxy.versionName} (${commonProxy.versionCode})"

    fun logEvent(
        event: String,
        vehicleRegNo: String?,
        bookingId: Int?,
        hasPriorAuthKey: Boolean? = null, success: Boolean? = null, result: String? = null,
        currentLockState: String? = null
    ) {
        val bundle = Bundle().apply {
            putString("vehicleRegNo", vehicleRegNo)
            putString("sdkVersion", "2.3")
            putString("appVersion", appVersion)

            // Optional arguments left null are omitted from the bundle, whereas vehicleRegNo is
            // always put, even when null.
            hasPriorAuthKey?.let { putBoolean("hasPriorAuthKey", it) }

            success?.let { putBoolean("success", it) }

            result?.let { putString("result", it) }

            currentLockState?.let { putString("currentLockState", it) }

            // Stored as a string, so 17 becomes "17".
            bookingId?.let { putString("bookingId", it.toString()) }
        }
        sendEvent(event, bundle)
    }

    fun sendEvent(event: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(event, bundle)
    }
}
