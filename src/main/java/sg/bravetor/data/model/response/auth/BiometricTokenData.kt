/*
 * Serializable holder for one biometric token string, which may be null.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class BiometricTokenData(
    val biometricToken: String?
)
