/*
 * Actions reported in proactive campaign analytics, serialized under the lowercase names such as
 * "replied_to" given by each SerialName.
 */
package zendesk.android.internal.frontendevents.analyticsevents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ProactiveCampaignAnalyticsAction {
    @SerialName("sent")
    SENT,

    @SerialName("opened")
    OPENED,

    @SerialName("replied_to")
    REPLIED_TO,
}
