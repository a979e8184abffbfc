/*
 * Serializable public holiday record; every field is nullable and has a default, so missing keys
 * still decode.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class PublicHoliday(
    val createdAt: String? = "",
    val holidayDate: String? = "",
    val holidayName: String? = "",
    val id: Int? = 0,
    val status: Boolean? = false
)
