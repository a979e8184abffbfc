/*
 * Serializable set of optional identity details; each field defaults to null, so callers fill only
 * what they have.
 */
package sg.bravetor.data.model.request.auth

import kotlinx.serialization.Serializable

@Serializable
data class ReportUserDuplicateRequest(
    val countryCode: Int? = null,
    val dlNumber: String? = null,
    val email: String? = null,
    val fullName: String? = null,
    val phoneNumber: String? = null,
    val preferredName: String? = null
)
