/*
 * Serializable driving class type with its issue and expiry dates as strings.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DrivingClassMyInfoRequest(
    val issueDate: String,
    val classType: String,
    val expiryDate: String
)
