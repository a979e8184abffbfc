/*
 * A serializable holder for a user's initial sign-up details.
 */
package sg.bravetor.domain.models.auth.register

import java.io.Serializable

/**
 * Every field has a default and is mutable, so an instance can start empty and be filled in later.
 */
data class UserInitialSignUpInfo(
    var preferredName: String = "",
    var email: String = "",
    var gender: String = "",
    var countryCode: Int = 0,
    var phoneNumber: String = "",
    var status: String = "",
    var referredUserReferralCode: String = ""
): Serializable
