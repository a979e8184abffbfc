/*
 * A kotlinx-serializable announcement record that keeps its dates as raw strings and its status as
 * an integer.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class Announcement(
    val id: String,
    val jobId: String,
    val title: String,
    val message: String,
    val startDate: String,
    val endDate: String,
    val pushDate: String,
    val status: Int,
    val createdAt: String,
)
