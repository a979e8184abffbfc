/*
 * Builds LocaleProvider instances for injection: get pulls a Context from the supplied Provider
 * and passes it to newInstance, so each call creates a new LocaleProvider rather than returning a
 * cached one.
 */
package zendesk.core.android.internal.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleProvider_Factory implements Factory<LocaleProvider> {
    private final Provider<Context> contextProvider;

    public LocaleProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocaleProvider_Factory create(Provider<Context> contextProvider) {
        return new LocaleProvider_Factory(contextProvider);
    }

    public static LocaleProvider newInstance(Context context) {
        return new LocaleProvider(context);
    }

    @Override // javax.inject.Provider
    public LocaleProvider get() {
        // The Context is resolved here at request time, not in the constructor, so the provider's
        // current value is used.
        return newInstance(this.contextProvider.get());
    }
}
