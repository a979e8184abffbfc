package app.vehicle.model

/**
 * What a car controller is pointed at: the terminal's address (its scan name, the CT terminal's
 * device id) or the car's plate number.
 */
sealed class AuthDetail {
    data class TerminalAddress(val address: String) : AuthDetail()
    data class PlateNumber(val plateNumber: String) : AuthDetail()
}
