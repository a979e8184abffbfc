/*
 * Holds one user profile decoded with kotlinx.serialization, grouping identity, contact, driving
 * licence, KYC and verification flags, referral codes and outstanding fees into one immutable
 * value for callers to read.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

/**
 * Each JSON key maps to the property of the same name. A missing key takes its default, such as an
 * empty string or zero, but an explicit null stays null, so readers must still handle null.
 */
@Serializable
data class ProfileAggregatorResponse(
    val address: String? = "",
    val banReason: String? = "",
    val countryCode: Int? = 0,
    val dateOfBirth: String? = "",
    val defaultRetryCount: Int? = 0,
    val drivingLicenceFrontImgUrl: String? = "",
    val drivingLicenceHoldingImgUrl: String? = "",
    val drivingLicenceIdpImgUrl: String? = "",
    val drivingLicenceNumber: String? = "",
    val drivingLicenceRearImgUrl: String? = "",
    val drivingLicenceResponse:List<DrivingLicenceData?>? = emptyList(),
    val email: String? = "",
    val fullName: String? = "",
    val gender: String? = "",
    val identificationNumber: String? = "",
    val kycStatus: String? = "",
    val outstandingFeeDetails: OutstandingFeeDetailsData? = null,
    val personalReferralCode: String? = "",
    val phoneNumber: String? = "",
    val postalCode: String? = "",
    val preferredName: String? = "",
    val referredUserReferralCode: String? = "",
    val retryCount: Int? = 0,
    val status: String? = "",
    val unitNo: String? = "",
    val verifiedIxrerex: Boolean? = false,
    val verifiedManual: Boolean? = false,
    val verifiedMyinfo: Boolean? = false,
    val verifyAtConnect: Boolean? = false,
    val verificationMethod: String? = "",
)
