/*
 * Holds one serializable master-data payload: legal texts, a public key, lists of countries,
 * holidays and contact topics, and two boolean flags.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and has a default, so a key missing from the input decodes to empty
 * text, an empty list or the stated flag.
 */
@Serializable
data class MasterDataResponse(
    val aboutUs: String? = "",
    val checkoutPublicKey: String? = "",
    val country: List<CountryData?>? = listOf(),
    val privacyPolicy: String? = "",
    val publicHoliday: List<PublicHolidayData?>? = listOf(),
    val termsAndCondition: String? = "",
    val contactTopic: List<ContactTopicData?>? = listOf(),
    val isAtasEnabled: Boolean? = true,
    val isSylenoRandomizationEnabled: Boolean? = false
)
