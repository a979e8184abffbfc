package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

/**
 * The token stored at biometric registration, decrypted on the device, and the device it was
 * registered on; property names are serialized keys.
 */
@Serializable
data class BiometricLoginRequest(
    val biometricToken: String,
    val deviceId: String,
)
