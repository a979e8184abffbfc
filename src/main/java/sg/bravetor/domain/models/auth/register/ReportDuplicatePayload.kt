/*
 * Immutable, serializable record of identity and contact details, where every field is nullable
 * and null by default.
 */
package sg.bravetor.domain.models.auth.register

import java.io.Serializable

data class ReportDuplicatePayload(
    val countryCode: Int? = null,
    val drivingLicenceNumber: String? = null,
    val email: String? = null,
    val fullName: String? = null,
    val phoneNumber: String? = null,
    val preferredName: String? = null
) : Serializable
