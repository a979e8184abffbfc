/*
 * Carries a created booking's id and correlation id; each defaults to null when its key is
 * missing.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingCreateData(
    val bookingId: Int? = null,
    val correlationId: String? = null
)
