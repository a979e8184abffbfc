package analytics

/**
 * The phase of the trip a report belongs to.
 */
enum class EventType {
    PRE_TRIP,
    ACTIVE_TRIP,
    POST_TRIP
}
