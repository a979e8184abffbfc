/*
 * Client platform of a proactive-messaging integration, with each constant serialized under its
 * lowercase wire name: "android", "ios" or "web".
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class IntegrationType {
    @SerialName("android")
    ANDROID,
    @SerialName("ios")
    IOS,
    @SerialName("web")
    WEB,
}
