package app.booking2

/**
 * Times are in seconds; pollRetry counts retries after the first poll.
 */
data class SchedulingConfig(
    val pushTimeOut: Int = 6,
    val pollInterval: Int = 10,
    val pollRetry: Int = 3,
)
