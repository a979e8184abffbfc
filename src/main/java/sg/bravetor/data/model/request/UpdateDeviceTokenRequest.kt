/*
 * Wraps a single non-null device token in a serializable request body.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateDeviceTokenRequest(
    val deviceToken: String
)
