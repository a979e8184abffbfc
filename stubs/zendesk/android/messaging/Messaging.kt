// Stand-in for the Zendesk messaging SDK (not served by Maven Central): the messaging part, holding conversation fields.
package zendesk.android.messaging

import android.content.Context

/** Keeps the conversation fields; showing the conversation screen is not part of this stand-in. */
class Messaging internal constructor() {
    private val fields = LinkedHashMap<String, Any>()

    fun setConversationFields(fields: Map<String, Any>) {
        this.fields.putAll(fields)
    }

    fun clearConversationFields() {
        fields.clear()
    }

    /** Starts no screen: the messaging UI is the SDK's own and is not stood in. */
    fun showMessaging(context: Context) {}
}
