/*
 * Holds foreign driving licence details; every field is nullable, yet defaults to an empty string
 * or empty list instead of null.
 */
package sg.bravetor.domain.models.auth.result

data class ForeignDrivingLicense(
    val foreignDocumentType: String? = "",
    val foreignLicenceCountryCode: String? = "",
    val foreignLicenceExpiryDate: String? = "",
    val foreignLicenceImages: List<String>? = emptyList(),
    val foreignLicenceIssueDate: String? = "",
    val foreignLicencePermitNumber: String? = "",
    val foreignOtherLicenceClass: String? = "",
    val foreignPortOfEntryDate: String? = "",
    val id: String? = ""
)
