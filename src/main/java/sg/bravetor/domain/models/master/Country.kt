/*
 * Holds country master data for kotlinx serialization; every field has a default, so absent keys
 * still decode.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val alpha3Code: String? = "",
    val id: Int? = 0,
    val name: String? = "",
    val phonePrefix: Int? = 0
)
