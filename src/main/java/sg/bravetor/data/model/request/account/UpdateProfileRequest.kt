/*
 * Holds the account profile fields to send in an update, as a kotlinx.serialization class whose
 * property names become the serialized keys.
 */
package sg.bravetor.data.model.request.account

import kotlinx.serialization.Serializable

/**
 * Every field is required with no default, and phoneNumber alone serializes as a number rather
 * than text.
 */
@Serializable
data class UpdateProfileRequest(
    val address: String,
    val dateOfBirth: String,
    val drivingClassTypes: List<DrivingClassTypesRequest>,
    val drivingLicenceExpiry: String,
    val drivingLicenceNumber: String,
    val email: String,
    val fullName: String,
    val gender: String,
    val phoneNumber: Int,
    val postalCode: String,
    val preferredName: String
)
