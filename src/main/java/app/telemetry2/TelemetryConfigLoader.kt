package app.telemetry2

import app.config.AppConfig
import ble.BleService
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Builds the car-terminal settings from the app's configuration: connect attempts, indication
 * wait, the Invers services, the timeouts (a JSON TelemetryTimeout, none when unset or unreadable)
 * and the master data's Syleno key-randomisation switch.
 */
class TelemetryConfigLoader @Inject constructor(
    private val store: AppConfig,
    private val appConfig: app.model.AppConfig,
) {
    fun load(): TelemetryConfig = TelemetryConfig(
        maxTelemetryConnectAttempt = appConfig.maxTelemetryConnectAttempt,
        telemetryIndicationWaitingTime = appConfig.telemetryIndicationWaitingTime,
        inversBleService = BleService(
            carControl = appConfig.carControlService.ifBlank { null },
            carInformation = appConfig.carInformationService.ifBlank { null },
        ),
        telemetryTimeout = runCatching {
            Json.decodeFromString(TelemetryTimeout.serializer(), appConfig.telemetryTimeout)
        }.getOrNull(),
        isSylenoRandomizationEnable = store.getBoolean("vot_enable_syleno_randomization"),
    )
}
