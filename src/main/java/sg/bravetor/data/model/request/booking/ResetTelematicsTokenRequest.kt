/*
 * Serializable request body naming the booking whose telematics token gets reset.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class ResetTelematicsTokenRequest (
    val bookingId: Int
)
