/*
 * Holds a polled outcome: an error code with its message, and an integer status.
 */
package sg.bravetor.domain.models.booking

data class PollData(
    val errorCode: Int,
    val errorMessage: String,
    val status: Int
)
