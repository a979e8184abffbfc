/*
 * Groups telemetry settings: connect retry count, indication wait time, optional BLE service,
 * optional timeouts and a randomization flag.
 */
package app.telemetry2

import ble.BleService

data class TelemetryConfig(
	val maxTelemetryConnectAttempt: Int,
	val telemetryIndicationWaitingTime: Long,
	val inversBleService: BleService?,
	val telemetryTimeout: TelemetryTimeout?,
	val isSylenoRandomizationEnable: Boolean
)
