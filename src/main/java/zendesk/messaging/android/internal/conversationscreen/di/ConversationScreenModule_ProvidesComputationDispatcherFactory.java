/*
 * Supplies a CoroutineDispatcher to the injection graph by delegating to a
 * ConversationScreenModule instance. On each get, the CoroutinesDispatcherProvider is resolved
 * from its Provider. The static helper then asks the module's providesComputationDispatcher for
 * the dispatcher and rejects a null result. The static create and helper methods allow use without
 * holding a factory instance.
 */
package zendesk.messaging.android.internal.conversationscreen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import zendesk.messaging.android.internal.CoroutinesDispatcherProvider;

public final class ConversationScreenModule_ProvidesComputationDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;
    /**
     * Holds the actual provision logic; this class only adapts it to the Provider interface.
     */
    private final ConversationScreenModule module;

    public ConversationScreenModule_ProvidesComputationDispatcherFactory(ConversationScreenModule conversationScreenModule, Provider<CoroutinesDispatcherProvider> provider) {
        this.module = conversationScreenModule;
        this.dispatchersProvider = provider;
    }

    public static ConversationScreenModule_ProvidesComputationDispatcherFactory create(ConversationScreenModule conversationScreenModule, Provider<CoroutinesDispatcherProvider> provider) {
        return new ConversationScreenModule_ProvidesComputationDispatcherFactory(conversationScreenModule, provider);
    }

    public static CoroutineDispatcher providesComputationDispatcher(ConversationScreenModule conversationScreenModule, CoroutinesDispatcherProvider coroutinesDispatcherProvider) {
        // checkNotNull throws a NullPointerException if the module returns null, so a missing
        // dispatcher fails during injection rather than later when coroutines start.
        return Preconditions.checkNotNull(conversationScreenModule.providesComputationDispatcher(coroutinesDispatcherProvider));
    }

    @Override // javax.inject.Provider
    public CoroutineDispatcher get() {
        return providesComputationDispatcher(this.module, this.dispatchersProvider.get());
    }
}
