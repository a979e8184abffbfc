/*
 * Announcement record decoded by kotlinx.serialization; only id is required, and any absent field
 * defaults to null, except status, which defaults to 0.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementData(
    val id: String,
    val jobId: String? = null,
    val title: String? = null,
    val message: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val pushDate: String? = null,
    val status: Int? = 0,
    val createdAt: String? = null,
)
