/*
 * Holds a user's verification record decoded with kotlinx.serialization; every field is nullable
 * and defaulted, so absent JSON keys decode without error.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

/**
 * Defaults fill in only for missing keys, and an explicit JSON null still yields null, so readers
 * must handle null anyway.
 */
@Serializable
data class UserKycData(
    val failedVerificationCount: Int? = 0,
    val id: Int? = 0,
    val identificationImages: String? = "",
    val idpExpiry: String? = "",
    val idpImages: String? = "",
    val ixrerexAccountId: String? = "",
    val ixrerexResult: String? = "",
    val ixrerexResultUrl: String? = "",
    val portOfEntryDate: String? = "",
    val proofOfAddressImages: String? = "",
    val proofOfEntryImages: String? = "",
    val selfieImages: String? = "",
    val userId: Int? = 0
)
