/*
 * Steps of a feedback submission, from idle through sending to sent or error.
 */
package contactus

import sg.bravetor.domain.exception.DataException

internal sealed interface SubmitState {
    object Idle : SubmitState
    data class Error(val error: DataException) : SubmitState
    object Sending : SubmitState
    object Sent : SubmitState
}
