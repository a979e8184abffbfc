/*
 * Groups telemetry settings: connect-attempt limit, wait time, service names, a text timeout, and
 * a randomization flag.
 */
package sg.bravetor.data.model

data class TelemetryConfigurationModel(
    val maxTelemetryConnectAttempt: Int,
    val telemetryIndicationWaitingTime: Long,
    val carControlService: String,
    val carInformationService: String,
    val telemetryTimeout: String,
    val isCartracRandomizationEnable: Boolean,
)
