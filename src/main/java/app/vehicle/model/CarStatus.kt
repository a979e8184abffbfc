package app.vehicle.model

import indicator.Indicator

/**
 * The car's state as last reported by its terminal. Unknown parts are null.
 */
data class CarStatus(
    val driverDoorIsOpen: Boolean? = null,
    val passengerDoorIsOpen: Boolean? = null,
    val odometer: Int? = null,
    val lightsIsOn: Boolean? = null,
    val indicators: Indicator? = null,
    val hazardsIsOn: Boolean? = null,
    val ignitionState: Boolean? = null,
) {
    companion object {
        fun empty() = CarStatus()
    }
}
