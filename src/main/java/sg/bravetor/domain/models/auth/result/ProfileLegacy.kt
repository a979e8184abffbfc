/*
 * Holds one user's profile as an immutable value that kotlinx.serialization can encode and decode.
 * It groups identity and contact details, driving licence image links, verification flags, account
 * status and retry counters, with nested fee and licence records.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

/**
 * When decoding, a key missing from the input takes its default (null, false or 0).
 * enablePushNotification and verifyAtConnect have no defaults, so decoding fails if either is
 * missing.
 */
@Serializable
data class ProfileLegacy(
    val nricFin: String? = null,
    val email: String? = null,
    val fullName: String? = null,
    val preferredName: String? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val countryCode: Int = 0,
    val phoneNumber: String? = null,
    val dateOfBirth: String? = null,
    val gender: String? = null,
    val unitNo: String? = null,
    val drivingLicenceNumber: String? = null,
    val drivingLicenceFrontImgUrl: String? = null,
    val drivingLicenceRearImgUrl: String? = null,
    val drivingLicenceHoldingImgUrl: String? = null,
    val drivingLicenceIdpImgUrl: String? = null,
    val marketingPreference: Boolean? = false,

    val verifiedMyinfo: Boolean = false,
    val verifiedIxrerex: Boolean = false,
    val verifiedManual: Boolean = false,

    val referralCode: String? = null,
    val status: String? = null,
    val enablePushNotification: Boolean,
    val verifyAtConnect: Boolean,
    val kycStatus: String? = null,
    val banReason: String? = null,
    val communityRulesStatus: Int = 0,
    val retryCount: Int = 0,
    val defaultRetryCount: Int = 0,

    val outstandingFeeDetails: OutstandingFeeDetails? = null,
    val drivingLicences: List<DrivingLicence>? = null
)
