/*
 * Proactive-messaging status: LIVE maps to "live", while UNKNOWN has no SerialName and serializes
 * as its constant name.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Status {
    @SerialName("live")
    LIVE,
    UNKNOWN,
}
