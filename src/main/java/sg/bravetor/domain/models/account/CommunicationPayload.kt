/*
 * Holds a user's communication opt-ins as flags for email, push and SMS across feedback,
 * promotions, rewards and updates, plus an email newsletter flag and isNewUser.
 */
package sg.bravetor.domain.models.account

data class CommunicationPayload(
    val emailFeedback: Boolean,
    val emailNewsletter: Boolean,
    val emailPromotions: Boolean,
    val emailRewards: Boolean,
    val emailUpdates: Boolean,
    val pushFeedback: Boolean,
    val pushPromotions: Boolean,
    val pushRewards: Boolean,
    val pushUpdates: Boolean,
    val smsFeedback: Boolean,
    val smsPromotions: Boolean,
    val smsRewards: Boolean,
    val smsUpdates: Boolean,
    val isNewUser: Boolean
) {}
