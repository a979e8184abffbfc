package app.vehicle.ble

/**
 * Holds the [Logger] so it can be reached without DI.
 *
 * Stays null until [setLogger] has been called.
 */
object LoggerHolder {
    private var current: Logger? = null

    /**
     * Callers must handle null here.
     */
    val logger: Logger?
        get() = current

    /**
     * Stores the [Logger] returned by [logger].
     */
    fun setLogger(logger: Logger) {
        // A later call replaces the earlier logger.
        current = logger
    }
}
