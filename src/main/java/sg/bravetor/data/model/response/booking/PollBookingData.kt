/*
 * Serializable poll reply with a required Int status and two nullable error fields.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class PollBookingData(
        val errorCode : Int?,
        val errorMessage : String?,
        val status : Int
)
