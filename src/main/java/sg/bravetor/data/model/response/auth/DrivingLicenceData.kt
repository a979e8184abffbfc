/*
 * Serializable driving licence record in which absent keys decode to their defaults, 0 or empty
 * strings.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class DrivingLicenceData(
    val id: Int? = 0,
    val licenceClass: String? = "",
    val licenceCountryCode: String? = "",
    val licenceExpiryDate: String? = "",
    val licenceImages: String = "",
    val licenceIssueDate: String? = "",
    val otherLicenceClass: String? = ""
)
