package analytics

/**
 * The side of the vehicle a report photo was taken of.
 */
enum class EventSource {
    FRONT,
    BACK,
    DRIVER_SIDE,
    PASSENGER_SIDE
}
