/*
 * Carries one public holiday record; each field has a default, so absent JSON keys still decode.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class PublicHolidayData(
    val createdAt: String? = "",
    val holidayDate: String? = "",
    val holidayName: String? = "",
    val id: Int? = 0,
    val status: Boolean? = false
)
