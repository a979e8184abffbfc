package telemetry

/**
 * What the car terminal is opened with: the booking's token (CT provider: token, session key and
 * the terminal's device id) or, for every other provider, the car's plate number.
 */
sealed class VehicleCredential {
    data class Token(val token: String, val sessionKey: String, val deviceId: String) : VehicleCredential()
    data class Plate(val plateNumber: String) : VehicleCredential()
}
