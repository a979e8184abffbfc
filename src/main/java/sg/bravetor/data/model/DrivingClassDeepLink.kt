/*
 * Deep-link payload carrying a license class, read from the JSON key "class", and an issue.
 */
package sg.bravetor.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DrivingClassDeepLink(
    @SerialName("class") val licenseClass: DrivingClassDeepLinkValue,
    val issue: DrivingClassDeepLinkValue
)
