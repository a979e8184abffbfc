package vehicle

import telemetry.VehicleCredential

/**
 * How a booking authenticates with the car: by token or by plate number.
 */
sealed class AuthMode(open val credential: VehicleCredential) {
    data class Token(override val credential: VehicleCredential.Token) : AuthMode(credential)
    data class Plate(override val credential: VehicleCredential.Plate) : AuthMode(credential)
}
