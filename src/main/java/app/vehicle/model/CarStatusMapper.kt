package app.vehicle.model

/**
 * The car status as event data (field name to value, unknown values as "null").
 */
object CarStatusMapper {
    fun map(carStatus: CarStatus): Map<String, String> = mapOf(
        "driverDoorIsOpen" to carStatus.driverDoorIsOpen.toString(),
        "passengerDoorIsOpen" to carStatus.passengerDoorIsOpen.toString(),
        "odometer" to carStatus.odometer.toString(),
        "lightsIsOn" to carStatus.lightsIsOn.toString(),
        "indicators" to carStatus.indicators.toString(),
        "hazardsIsOn" to carStatus.hazardsIsOn.toString(),
        "ignitionState" to carStatus.ignitionState.toString(),
    )
}
