/*
 * Carries the personal, address, licence, marketing and device details of one registration, with
 * driving classes as a nested list.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer, so DrivingClassMyInfoRequest must be
 * serializable too.
 */
@Serializable
data class RegisterMyInfoRequest(
    val fullName: String,
    val dateOfBirth: String,
    val address: String,
    val unitNo: String,
    val postalCode: String,
    val referralCode: String,
    val drivingLicenceNo: String,
    val drivingLicenceExpiry: String,
    val marketingPreference: Boolean,
    val drivingClasses: List<DrivingClassMyInfoRequest>,
    val deviceToken: String,
    val deviceType: String
)
