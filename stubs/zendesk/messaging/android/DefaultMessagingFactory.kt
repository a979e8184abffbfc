// Stand-in for the Zendesk messaging SDK (not served by Maven Central): builds the messaging part.
package zendesk.messaging.android

import android.content.Context
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.model.UserColors

class DefaultMessagingFactory(val userLightColors: UserColors?, val userDarkColors: UserColors?) {
    internal fun create(context: Context): Messaging = Messaging()
}
