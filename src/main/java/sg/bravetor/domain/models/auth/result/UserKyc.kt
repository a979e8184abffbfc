/*
 * Holds a user's KYC counts, identifiers, dates and image references as plain data without a
 * serialization annotation.
 */
package sg.bravetor.domain.models.auth.result

/**
 * Every field is nullable and defaults to null, so callers can set only the values they know.
 */
data class UserKyc(
    val failedVerificationCount: Int? = null,
    val id: Int? = null,
    val identificationImages: String? = null,
    val idpExpiry: String? = null,
    val idpImages: String? = null,
    val ixrerexAccountId: String? = null,
    val ixrerexResult: String? = null,
    val ixrerexResultUrl: String? = null,
    val portOfEntryDate: String? = null,
    val proofOfAddressImages: String? = null,
    val proofOfEntryImages: String? = null,
    val selfieImages: String? = null,
    val userId: Int? = null
)
