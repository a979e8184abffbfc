/*
 * Holds a registration's personal details, licence file fields, device data and preferences
 * together as one serializable payload.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization names each JSON key after its property, except the back licence file,
 * which is renamed to back_driving_licence, so that one key is snake_case while the rest are
 * camelCase.
 */
@Serializable
data class RegisterRequest(
    val address: String,
    @SerialName("back_driving_licence")
    val backDrivingLicenceFile: String,
    val dateOfBirth: String,
    val deviceToken: String,
    val deviceType: String,
    val drivingClassTypes: List<DrivingClassTypeRequest>,
    val drivingLicenceNo: String,
    val drivingLicenceExpiry: String,
    val email: String,
    val frontDrivingLicenceFile: String,
    val fullName: String,
    val gender: String,
    val holdingDrivingLicenceFile: String,
    val marketingPreference: Boolean,
    val otherDrivingClassType: String?,
    val postalCode: String,
    val referralCode: String,
    val unitNo: String
)
