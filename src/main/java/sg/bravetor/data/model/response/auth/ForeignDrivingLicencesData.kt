/*
 * Serializable foreign licence details. Each string field defaults to an empty string and the
 * image list to null, so a key absent from the input still decodes.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ForeignDrivingLicencesData(
    val foreignDocumentType: String? = "",
    val foreignLicenceCountryCode: String? = "",
    val foreignLicenceExpiryDate: String? = "",
    val foreignLicenceImages: List<String>? = null,
    val foreignLicenceIssueDate: String? = "",
    val foreignLicencePermitNumber: String? = "",
    val foreignOtherLicenceClass: String? = "",
    val foreignPortOfEntryDate: String? = ""
)
