/*
 * Pairs a device token with a string giving the device type.
 */
package sg.bravetor.domain.models.auth

data class UpdateDeviceTokenPayload(
    val deviceToken: String,
    val deviceType: String
)
