package app.telemetry2

import app.model.AppConfig
import ble.BleService
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Builds the car-terminal settings from the app's configuration: connect attempts, indication
 * wait, the Invers services, the timeouts (a JSON TelemetryTimeout, none when unset or unreadable)
 * and the master data's Syleno key-randomisation switch.
 */
class TelemetryConfigLoader @Inject constructor(
    private val appConfig: AppConfig,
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
        isSylenoRandomizationEnable = appConfig.isVotEnableSylenoRandomization,
    )
}
