package telemetry

/**
 * The car's state as last read from its terminal. Unknown parts are null.
 */
data class VehicleStatusInfo(
    val isLocked: Boolean? = null,
    val lightsIsOn: Boolean? = null,
    val ignitionIsOn: Boolean? = null,
    val hazardsIsOn: Boolean? = null,
    val driverDoorIsOpen: Boolean? = null,
    val passengerDoorIsOpen: Boolean? = null,
    val odometer: Int? = null,
) {
    companion object {
        fun empty() = VehicleStatusInfo()
    }
}
