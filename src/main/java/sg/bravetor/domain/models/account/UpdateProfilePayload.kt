/*
 * Groups all profile fields for an update as non-null values; dates stay strings and licence
 * classes come as a list.
 */
package sg.bravetor.domain.models.account

data class UpdateProfilePayload(
    val address: String,
    val dateOfBirth: String,
    val drivingClassTypes: List<DrivingClassTypesPayload>,
    val drivingLicenceExpiry: String,
    val drivingLicenceNumber: String,
    val email: String,
    val fullName: String,
    val gender: String,
    val phoneNumber: Int,
    val postalCode: String,
    val preferredName: String
)
