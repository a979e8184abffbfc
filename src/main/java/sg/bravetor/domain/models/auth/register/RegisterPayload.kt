/*
 * Mutable, serializable record of personal, address, licence and device details, where every field
 * has a default (empty text, false, empty list or null) so it can be filled step by step.
 */
package sg.bravetor.domain.models.auth.register

import java.io.Serializable

/**
 * Java serialization of this object also needs DrivingClassTypePayload to be serializable, or
 * writing the list fails at runtime.
 */
data class RegisterPayload(
    var address: String = "",
    var backDrivingLicenceFile: String = "",
    var dateOfBirth: String = "",
    var deviceToken: String = "",
    var deviceType: String = "",
    var drivingClassTypes: List<DrivingClassTypePayload> = listOf(),
    var drivingLicenceNo: String = "",
    var drivingLicenceExpiry: String = "",
    var email: String = "",
    var frontDrivingLicenceFile: String = "",
    var fullName: String = "",
    var gender: String = "",
    var holdingDrivingLicenceFile: String = "",
    var marketingPreference: Boolean = false,
    var otherDrivingClassType: String? = null,
    var postalCode: String = "",
    var referralCode: String = "",
    var unitNo: String = ""
) : Serializable
