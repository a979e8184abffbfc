/*
 * Closed set of six check states, from Idle and Loading to the final outcomes.
 */
package booking.detail

sealed class CheckState {
    object Idle : CheckState()
    object Loading : CheckState()
    object Success : CheckState()
    object Failure : CheckState()
    object Cancelled : CheckState()
    object Expired : CheckState()
}
