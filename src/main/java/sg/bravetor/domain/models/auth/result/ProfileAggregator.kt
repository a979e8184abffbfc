/*
 * Holds one account profile, with identity, contact, driving-licence, referral, KYC and
 * verification fields, as an immutable value that kotlinx.serialization can encode and decode.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, falling back to an
 * empty string, zero, false, an empty list or null; only retryCount and defaultRetryCount are
 * non-nullable, so those two never hold null.
 */
@Serializable
data class ProfileAggregator(
    val address: String? = "",
    val banReason: String? = "",
    val countryCode: Int? = 0,
    val dateOfBirth: String? = "",
    val defaultRetryCount: Int = 0,
    val drivingLicenceFrontImgUrl: String? = "",
    val drivingLicenceHoldingImgUrl: String? = "",
    val drivingLicenceIdpImgUrl: String? = "",
    val drivingLicenceNumber: String? = "",
    val drivingLicenceRearImgUrl: String? = "",
    val drivingLicence: List<DrivingLicence?>? = emptyList(),
    val email: String? = "",
    val fullName: String? = "",
    val gender: String? = "",
    val identificationNumber: String? = "",
    val kycStatus: String? = "",
    val outstandingFeeDetails: OutstandingFeeDetails? = null,
    val personalReferralCode: String? = "",
    val phoneNumber: String? = "",
    val postalCode: String? = "",
    val preferredName: String? = "",
    val referralCode: String? = "",
    val referredUserReferralCode: String? = "",
    val retryCount: Int = 0,
    val status: String? = "",
    val unitNo: String? = "",
    val verifiedIxrerex: Boolean? = false,
    val verifiedManual: Boolean? = false,
    val verifiedMyinfo: Boolean? = false,
    val verifyAtConnect: Boolean? = false,
    val verificationMethod: String? = ""
)
