package app.vehicle.state

/**
 * What the car's lock state says about ending the session: locked (proceed), unlocked, or unknown.
 */
enum class EndSessionStatus {
    PROCEED_END_SESSION,
    VEHICLE_UNLOCKED,
    UNKNOWN_LOCK_STATE,
}
