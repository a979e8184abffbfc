package hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0_2;

import sa.g_2;

/**
 * Fragment base that wraps its context for the component and injects itself once, on attach.
 */
public abstract class HiltFragment extends base.BaseFragment implements ua.b_2 {
    private ContextWrapper componentContext;
    private boolean contextInitialized;
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initialize() {
        // Runs only while no wrapper exists, so repeated attaches keep the first wrapper.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInitialized = oa.a_2.a(super.getContext());
        }
    }

    public final g_2 getComponentManager() {
        // Double-checked locking: volatile keeps the unlocked read from seeing a half-built
        // manager, and the second check stops two threads from both creating one.
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void inject() {
        // This flag makes injection happen once, even though both onAttach overloads call it.
        if (!injected) {
            injected = true;
            ((FragmentInjector) g())
                    .injectFragment((OtpFragment) ua.d_2.a(this));
        }
    }

    @Override
    public final Object g() {
        return this.getComponentManager().g();
    }

    @Override
    public Context getContext() {
        // Returns null only before any context exists; otherwise it returns the wrapper, building
        // it first if needed.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
            initialize();
            return componentContext;
        }
    }

    @Override
    public f0_2.c_2 getDefaultViewModelProviderFactory() {
        return ra.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initialize();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the context from g_2.c instead of the default
        // inflater's context.
        return defaultInflater.cloneInContext(g_2.c(defaultInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the stored wrapper's base from g_2.d is this same
        // activity.
        ua.c_2.d(componentContext == null || g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initialize();
        inject();
    }
}
