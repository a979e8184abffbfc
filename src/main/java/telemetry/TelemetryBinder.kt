package telemetry

import android.content.Context
import com.syleno.blesdk.ctg.BleService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Binds the car-terminal SDK (BleService) to the main screen: configure sets the fleet vendor,
 * key, country and API address, start applies that setting, stop clears the SDK.
 */
@Singleton
class TelemetryBinder @Inject constructor(@ApplicationContext private val context: Context) {

    private var setting: Array<String>? = null

    fun configure(vendor: String, apiKey: String, countryCode: String, apiUrl: String) {
        setting = arrayOf(vendor, apiKey, countryCode, apiUrl)
        start()
    }

    fun start() {
        setting?.let { (vendor, apiKey, countryCode, apiUrl) -> BleService.configure(context, vendor, apiKey, countryCode, apiUrl) }
    }

    fun stop() = BleService.clear()
}
