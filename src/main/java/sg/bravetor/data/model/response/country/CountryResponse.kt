package sg.bravetor.data.model.response.country

import kotlinx.serialization.Serializable

/**
 * Data class representing a country
 */
@Serializable
data class CountryResponse(
    val id: Int?,
    val name: String?,
    val phonePrefix: Int?,
    val alpha3Code: String?
)
