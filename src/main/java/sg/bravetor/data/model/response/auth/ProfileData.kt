/*
 * Holds a user's profile record as a kotlinx.serialization data class: identity and contact
 * details, driving licence and KYC verification state, image lists, booking and referral counters,
 * and account flags. Every property is nullable and has a default, so the class has no behaviour
 * and needs no call order. Code that reads it after decoding must handle both absent and null
 * values.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, a key missing from the input decodes to that default, while
 * an explicit null stays null. The defaults differ. drivingLicenceImages, foreignDrivingLicences
 * and idpImages default to null, while the other lists default to empty. Strings default to empty,
 * numbers to 0 and flags to false, so a list field may arrive as either null or empty.
 */
@Serializable
data class ProfileData(
    val accountSuspended: Boolean? = false,
    val address: String? = "",
    val arrivalDate: String? = "",
    val banReason: String? = "",
    val bookingNo: String? = "",
    val countryCode: Int? = 0,
    val createdAt: String? = "",
    val dateOfBirth: String? = "",
    val defaultRetryCount: Int? = 0,
    val deviceId: String? = "",
    val drivingLicenceExpiry: String? = "",
    val drivingLicenceFrontImgUrl: String? = "",
    val drivingLicenceHoldingImgUrl: String? = "",
    val drivingLicenceIdpImgUrl: String? = "",
    val drivingLicenceImages: List<ImageData>? = null,
    val drivingLicenceNumber: String? = "",
    val drivingLicenceRearImgUrl: String? = "",
    val drivingLicenseStatus: String? = "",
    val drivingLicenses: List<DrivingLicenceData?>? = listOf(),
    val email: String? = "",
    val enablePushNotification: Boolean? = false,
    val foreignDrivingLicences: List<ForeignDrivingLicencesData?>? = null,
    val fullName: String? = "",
    val gender: String? = "",
    val id: Int? = 0,
    val identificationNumber: String? = "",
    val idpExpiry: String? = "",
    val idpImages: List<ImageData?>? = null,
    val ixrerexResultUrl: List<String?>? = listOf(),
    val kycStatus: Int? = 0,
    val licenceCountryCode: String? = "",
    val marketingPreference: Boolean? = false,
    val noOfBookings: Int? = 0,
    val paymentToken: String? = "",
    val personalReferralCode: String? = "",
    val phoneNumber: String? = "",
    val postalCode: String? = "",
    val preferredName: String? = "",
    val profileImage: List<ImageData?>? = listOf(),
    val proofOfAddressImages: List<ImageData?>? = listOf(),
    val proofOfArrivalImages: List<ImageData?>? = listOf(),
    val referredUserReferralCode: String? = "",
    val retryCount: Int? = 0,
    val selfieImages: List<ImageData?>? = listOf(),
    val status: String? = "",
    val totalBooking: Int? = 0,
    val totalReferral: Int? = 0,
    val totalSpend: Int? = 0,
    val unitNo: String? = "",
    val updatedAt: String? = "",
    val userKyc: List<UserKycData?>? = listOf(),
    val userStatusDetailId: String? = "",
    val verificationMethod: String? = "",
    val verificationResult: String? = "",
    val verifiedIxrerex: Boolean? = false,
    val verifiedManual: Boolean? = false,
    val verifiedMyinfo: Boolean? = false,
    val verifyAtConnectFlag: Boolean? = false
)
