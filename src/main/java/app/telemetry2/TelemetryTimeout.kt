/*
 * Serializable telemetry timeouts for BLE scan, BLE connect, and invers and syleno execution,
 * under a fixed serial name.
 */
package app.telemetry2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("sg.bravetor.vehicle_control.config.TelemetryTimeout")
data class TelemetryTimeout(
	val bleScanTimeout: Long,
	val bleConnectTimeout: Long,
	val inversExecutionTimeout: Long,
	val sylenoExecutionTimeout: Long
)
