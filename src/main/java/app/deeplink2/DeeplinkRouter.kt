/*
 * Forwards each posted message, inside a coroutine launched in the injected scope, to every route
 * whose accept() and then handle() both return true.
 */
package app.deeplink2

import analytics2.ExtendedMessageSink
import analytics2.MessageSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeeplinkRouter(
    private val routes: Set<@JvmSuppressWildcards ExtendedMessageSink>,
    private val coroutineScope: CoroutineScope
) : MessageSink {

    override fun post(message: String) {
        // post() returns before any route has run.
        coroutineScope.launch {
            routes.forEach { route ->
                if (route.accept(message)) {
                    if (route.handle()) {
                        route.post(message)
                    }
                }
            }
        }
    }
}
