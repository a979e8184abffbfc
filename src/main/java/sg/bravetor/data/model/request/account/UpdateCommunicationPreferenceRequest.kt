/*
 * Carries one on/off flag per communication channel and message kind (email, push, SMS),
 * serializable through kotlinx.serialization.
 */
package sg.bravetor.data.model.request.account

import kotlinx.serialization.Serializable

/**
 * Every flag except newRegister defaults to false, so a caller must always pass newRegister and
 * may omit any other flag.
 */
@Serializable
data class UpdateCommunicationPreferenceRequest(
    val emailFeedback: Boolean = false,
    val emailNewsletter: Boolean = false,
    val emailPromotions: Boolean = false,
    val emailRewards: Boolean = false,
    val emailUpdates: Boolean = false,
    val newRegister: Boolean,
    val pushFeedback: Boolean = false,
    val pushPromotions: Boolean = false,
    val pushRewards: Boolean = false,
    val pushUpdates: Boolean = false,
    val smsFeedback: Boolean = false,
    val smsPromotions: Boolean = false,
    val smsRewards: Boolean = false,
    val smsUpdates: Boolean = false
)
