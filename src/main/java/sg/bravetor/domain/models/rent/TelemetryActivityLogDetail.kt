/*
 * Describes one logged telemetry event by action code, error code and message.
 */
package sg.bravetor.domain.models.rent

data class TelemetryActivityLogDetail(
    val action: Int,
    val errorCode: Int,
    val message: String,
)
