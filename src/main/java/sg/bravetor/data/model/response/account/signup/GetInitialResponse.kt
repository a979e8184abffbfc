/*
 * Serializable record of optional profile and contact fields; each defaults to null, so keys
 * missing from decoded input cause no error.
 */
package sg.bravetor.data.model.response.account.signup

import kotlinx.serialization.Serializable

@Serializable
data class GetInitialResponse(
    var preferredName: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var countryCode: Int? = null,
    var phoneNumber: String? = null,
    var status: String? = null,
    var referredUserReferralCode: String? = null
)
