/*
 * Carries an integer contact topic id and a message string, serializable with kotlinx.
 */
package sg.bravetor.data.model.request.account

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
    val contactTopicId: Int,
    val message: String
)
