/*
 * Carries one feedback message with the numeric id of its topic.
 */
package sg.bravetor.domain.models.account

data class FeedbackPayload(
    val topicId: Int,
    val message: String
)
