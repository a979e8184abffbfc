/*
 * Holds a user's opt-in flags for each contact channel and topic as one immutable value; email,
 * push and SMS each cover feedback, promotions, rewards and updates, and only email adds a
 * newsletter flag.
 */
package sg.bravetor.domain.models.account

/**
 * Every flag defaults to false, so any flag left out when building reads as opted out.
 */
data class CommunicationPreference(val emailFeedback: Boolean = false,
                                   val emailNewsletter: Boolean = false,
                                   val emailPromotions: Boolean = false,
                                   val emailRewards: Boolean = false,
                                   val emailUpdates: Boolean = false,
                                   val pushFeedback: Boolean = false,
                                   val pushPromotions: Boolean = false,
                                   val pushRewards: Boolean = false,
                                   val pushUpdates: Boolean = false,
                                   val smsFeedback: Boolean = false,
                                   val smsPromotions: Boolean = false,
                                   val smsRewards: Boolean = false,
                                   val smsUpdates: Boolean = false)
