/*
 * Fetches remote config from Firebase, activates it and copies every active key into a new
 * Properties object as a string. Fetch settings are applied first, then fetchAndActivate is
 * awaited as a Deferred. A FirebaseException is logged and yields an empty Properties, while any
 * other exception propagates to the caller.
 */
package app.config

import app.logging.Logger2
import app.logging.datadog.DatadogLogger
import com.google.firebase.FirebaseException
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.Properties
import kotlinx.coroutines.tasks.asDeferred

@SuppressWarnings("TooGenericExceptionCaught", "TooGenericExceptionThrown")
class RemoteConfigLoader : ConfigLoader {

    /**
     * Resolved from Firebase on every access rather than held in a field.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    private fun applyFetchSettings() {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_SECONDS
        }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
    }

    /**
     * Load application config from remote config variable
     */
    @SuppressWarnings("SpreadOperator")
    override suspend fun load() = try {
        applyFetchSettings()
        remoteConfig.fetchAndActivate().asDeferred().await()
        Properties().apply {
            this.putAll(remoteConfig.all.mapValues { it.value.asString() })
        }
    } catch (e: FirebaseException) {
        Logger2.e("Firebase Remote Config error: ${e.message}")
        DatadogLogger.logErrorWithAttributes(
            message = "Firebase Remote Config error: ${e.message}",
            e = e,
            mapOf("version" to "3.3.0")
        )
        Properties()
    }

    companion object {
        /**
         * 60 × 60 × 12 = 43,200 seconds, so fetches within 12 hours of the last one can be served
         * from cached values.
         */
        private const val MINIMUM_FETCH_INTERVAL_SECONDS: Long = 60 * 60 * 12
    }

}
