package vehicle

/**
 * The car's answer to "may this session end?", read before ending a trip.
 */
enum class VehicleStateCode {
    PROCEED_END_SESSION,
    VEHICLE_UNLOCKED,
    HEADLIGHTS_ON,
    IGNITION_ON,
    HEADLIGHTS_IGNITION_ON,
    UNKNOWN_LOCK_STATE,
}
