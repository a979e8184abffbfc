package app.booking2

/**
 * Codes are matched against the status field of the poll data.
 */
sealed class PollStatus(val code: Int) {
    object PendingStatus : PollStatus(1)
    object DoneStatus : PollStatus(2)
}
