/*
 * Proactive-messaging expression kind: CALL maps to "call", while UNKNOWN has no SerialName and
 * serializes as its constant name.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ExpressionType {
    @SerialName("call")
    CALL,
    UNKNOWN,
}
