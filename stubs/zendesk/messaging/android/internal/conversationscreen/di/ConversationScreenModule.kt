// Stand-in for the Zendesk messaging SDK (not served by Maven Central): the module behind the decompiled dispatcher factories.
package zendesk.messaging.android.internal.conversationscreen.di

import kotlinx.coroutines.CoroutineDispatcher
import zendesk.messaging.android.internal.CoroutinesDispatcherProvider

class ConversationScreenModule {
    fun providesIODispatcher(dispatchers: CoroutinesDispatcherProvider): CoroutineDispatcher = dispatchers.io()
    fun providesComputationDispatcher(dispatchers: CoroutinesDispatcherProvider): CoroutineDispatcher = dispatchers.computation()
}
