/*
 * Supplies a CoroutineDispatcher by delegating to ConversationScreenModule.providesIODispatcher.
 * get resolves the CoroutinesDispatcherProvider each time it is called and hands it to the static
 * helper. The helper refuses a null dispatcher from the module. The structure matches the
 * computation-dispatcher factory, and only the module method called differs.
 */
package zendesk.messaging.android.internal.conversationscreen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import zendesk.messaging.android.internal.CoroutinesDispatcherProvider;

public final class ConversationScreenModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
    private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;
    private final ConversationScreenModule module;

    public ConversationScreenModule_ProvidesIODispatcherFactory(ConversationScreenModule conversationScreenModule, Provider<CoroutinesDispatcherProvider> provider) {
        this.module = conversationScreenModule;
        this.dispatchersProvider = provider;
    }

    public static ConversationScreenModule_ProvidesIODispatcherFactory create(ConversationScreenModule conversationScreenModule, Provider<CoroutinesDispatcherProvider> provider) {
        return new ConversationScreenModule_ProvidesIODispatcherFactory(conversationScreenModule, provider);
    }

    public static CoroutineDispatcher providesIODispatcher(ConversationScreenModule conversationScreenModule, CoroutinesDispatcherProvider coroutinesDispatcherProvider) {
        // A null from the module raises a NullPointerException here, keeping null out of the
        // injected dispatcher.
        return Preconditions.checkNotNull(conversationScreenModule.providesIODispatcher(coroutinesDispatcherProvider));
    }

    @Override // javax.inject.Provider
    public CoroutineDispatcher get() {
        // No result is cached, so repeated get calls re-run the module method with a freshly
        // resolved provider value.
        return providesIODispatcher(this.module, this.dispatchersProvider.get());
    }
}
