/*
 * Base fragment that ties a screen into Hilt's fragment component. On attach it wraps the host
 * context through FragmentComponentManager and then requests member injection through the
 * FragmentInjector entry point. The component manager is created lazily under a lock and backs
 * generatedComponent. getContext and onGetLayoutInflater hand out component-aware context
 * wrappers, and the view-model factory is wrapped by Hilt's default factories.
 */
package hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.navigation2.FragmentNavigator;
import app.ui2.BaseViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment<VM extends BaseViewModel, E> extends app.ui2.BaseFragment<VM, E> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean getContextFixDisabled;
    /**
     * volatile so that the unlocked null check in componentManager sees an instance fully
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag limits injection to the first call.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in hilt.fragments.
     */
    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initialize() {
        // The null check makes repeated calls keep the wrapper built from the first attached
        // context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the first read skips the lock once the manager exists, and the
     * second read inside the lock stops two threads from both creating one.
     */
    public final FragmentComponentManager componentManager() {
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * injectFragment takes an OtpFragment, so this instance is passed through an unchecked cast.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectFragment(UnsafeCasts.<OtpFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach, the base context is null and this returns null. When the
        // fix is disabled and a wrapper already exists, the stored wrapper is returned instead.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        } else {
            initialize();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the superclass factory to delegate to.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Views inflated by this fragment get the context from createContextWrapper instead of the default
        // inflater's context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the stored wrapper's base from findActivity is this same
        // activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initialize();
        inject();
    }

    /** The host activity, which pushes and pops the screens. */
    protected FragmentNavigator getNavigator() {
        // requireActivity throws if the fragment is not attached, and the cast fails if the host
        // activity does not implement FragmentNavigator.
        return (FragmentNavigator) requireActivity();
    }
}
