/*
 * Serializable country record whose absent fields decode to an empty string or zero, while an
 * explicit null stays null.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class CountryData(
    val alpha3Code: String? = "",
    val id: Int? = 0,
    val name: String? = "",
    val phonePrefix: Int? = 0
)
