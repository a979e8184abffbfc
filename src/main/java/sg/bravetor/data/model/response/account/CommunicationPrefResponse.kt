package sg.bravetor.data.model.response.account

import kotlinx.serialization.Serializable

/**
 * This class contains the response body for the communication preference settings.
 *
 * @property emailFeedback True if email feedback notification preference are enabled.
 * @property emailNewsletter True if email newsletter notification preference are enabled.
 * @property emailPromotions True if email promotions notification preference are enabled.
 * @property emailRewards True if email rewards notification preference are enabled.
 * @property emailUpdates True if email updates notification preference are enabled.
 * @property pushFeedback True if push feedback notification preference are enabled.
 * @property pushPromotions True if push promotions notification preference are enabled.
 * @property pushRewards True if push rewards notification preference are enabled.
 * @property pushUpdates True if push updates notification preference are enabled.
 * @property smsFeedback True if sms feedback notification preference are enabled.
 * @property smsPromotions True if sms promotions notification preference are enabled.
 * @property smsRewards True if sms rewards notification preference are enabled.
 * @property smsUpdates True if sms updates notification preference are enabled.
 */
@Serializable
data class CommunicationPrefResponse(
    val emailFeedback: Boolean? = null,
    val emailNewsletter: Boolean? = null,
    val emailPromotions: Boolean? = null,
    val emailRewards: Boolean? = null,
    val emailUpdates: Boolean? = null,
    val pushFeedback: Boolean? = null,
    val pushPromotions: Boolean? = null,
    val pushRewards: Boolean? = null,
    val pushUpdates: Boolean? = null,
    val smsFeedback: Boolean? = null,
    val smsPromotions: Boolean? = null,
    val smsRewards: Boolean? = null,
    val smsUpdates: Boolean? = null
)
