/*
 * Runs when this app's own package is replaced, and only if a hard-coded version-name prefix check
 * passes. It then flushes and resets analytics and deletes every file in the app's shared_prefs
 * directory on an IO coroutine in the injected scope. Each file that fails to delete, or a
 * SecurityException, is reported to Datadog.
 */
package sg.bravetor.booking.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsLogger
import app.logging.Logger2
import app.logging.datadog.DatadogLogger
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BroadcastReceiver::class)
class UpdateAppBroadcastReceiver : Hilt_UpdateAppBroadcastReceiver() {

    @Inject
    lateinit var broadcastReceiverCoroutineScope: CoroutineScope

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    override fun onReceive(context: Context, intent: Intent?) {
        // Hilt performs field injection in the generated base's onReceive, so this call must come
        // before either injected field is used.
        super.onReceive(context, intent)
        Logger2.info("App Update : onReceive")
        when {
            // A null intent or any other action matches nothing, so nothing happens.
            intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED -> {
                // "3.3.0" is the version name this build was made with
                if ("3.3.0".startsWith("3.0.0")) {
                    deleteSharedPreferencesFiles(context)
                }
            }
        }
    }

    private fun deleteSharedPreferencesFiles(context: Context) {
        // The work is launched in the injected scope, so onReceive returns before any deletion
        // finishes.
        broadcastReceiverCoroutineScope.launch(Dispatchers.IO) {
            // De-init analytical logs
            analyticLogger.flush()
            // Analytics is flushed and reset outside the try, so an exception here skips the
            // deletion entirely.
            analyticLogger.resetState()

            try {
                // For filesDir "/data/user/0/pkg/files", the parent gives
                // "/data/user/0/pkg/shared_prefs/"; a null parent yields "/shared_prefs/".
                val sharedPrefsDir =
                    "${context.filesDir.parent ?: ""}/shared_prefs/"
                // listFiles returns null for a missing or non-directory path, so nothing is
                // deleted then; one failed delete does not stop the rest.
                File(sharedPrefsDir).listFiles()?.forEach {
                    if (it.delete().not()) {
                        reportDeleteFailure(it.path)
                    }
                }
            } catch (e: SecurityException) {
                reportSecurityException(e)
            }
        }

    }

    private fun reportSecurityException(e: SecurityException) {
        DatadogLogger.logErrorWithContext(
            appVersion = "3.3.0",
            message = e.message.toString(),
            throwableMessage = e.localizedMessage,
            userId = "",
            "",
            0
        )
    }

    private fun reportDeleteFailure(filePath: String) {
        DatadogLogger.logErrorWithContext(
            appVersion = "3.3.0",
            message = "Failed to delete file",
            throwableMessage = "Failed to delete shared preference file $filePath on app update",
            userId = "",
            "",
            0
        )
    }
}
