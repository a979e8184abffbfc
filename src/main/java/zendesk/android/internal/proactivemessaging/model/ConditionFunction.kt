/*
 * Combinator for proactive-messaging conditions: AND is written as "and", while UNKNOWN has no
 * SerialName and keeps its constant name.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConditionFunction {
    @SerialName("and")
    AND,
    UNKNOWN,
}
