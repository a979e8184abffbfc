/*
 * Reports a booking's telemetry activity, optionally with a nested error detail.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryActivityRequest(
    val bookingId: Int,
    val activity: String,
    val details: TelemetryLogDetailRequest?
)
