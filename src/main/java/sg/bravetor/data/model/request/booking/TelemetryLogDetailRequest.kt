/*
 * Error detail nested in TelemetryActivityRequest: an action code, a numeric error code and a
 * message.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryLogDetailRequest(
    val action: Int,
    val errorCode: Int,
    val errorMsg: String
)
