/*
 * Links a telemetry activity name and its optional detail record to a booking id.
 */
package sg.bravetor.domain.models.rent

data class TelemetryActivityPayload(
    val bookingId: Int,
    val activity: String,
    val details: TelemetryActivityLogDetail?,
)
