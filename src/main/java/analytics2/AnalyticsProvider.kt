/*
 * Hands out Firebase objects: createAnalytics builds a new AnalyticsLogger around the context's
 * FirebaseAnalytics instance and the given commonProxy, and getCrashReporter returns the shared
 * FirebaseCrashlytics instance.
 */
package analytics2

import android.content.Context
import app.common.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AnalyticsProvider {

    fun createAnalytics(
        context: Context,
        commonProxy: AppInfo,
    ): AnalyticsLogger {
        return AnalyticsLogger(
            firebaseAnalytics = FirebaseAnalytics.getInstance(context),
            commonProxy = commonProxy
        )
    }

    fun getCrashReporter(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

}
