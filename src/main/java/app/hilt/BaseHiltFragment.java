package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseViewModel;

import designsystem.component.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Dialog fragment base that sets up Hilt injection for its context, layout inflater and view models.
 */
public abstract class BaseHiltFragment<VM extends BaseViewModel, E> extends BaseDialogFragment<VM, E> implements GeneratedComponentManagerHolder {
/**
 * Context wrapper returned by getContext().
 */
    private ContextWrapper contextWrapper;
/**
 * Result of the context check made when the wrapper was created.
 */
    private boolean contextChecked;
/**
 * Lazily created component manager.
 */
    private volatile FragmentComponentManager componentManager;
/**
 * Lock guarding creation of the component manager.
 */
    private final Object componentLock = new Object();
/**
 * Whether the fragment has already been injected.
 */
    private boolean inject = false;
/**
 * Creates the context wrapper once, together with the context check.
 */
    private void ensureContext() {
        // The wrapper is created at most once. Later calls keep both the first wrapper and the
        // contextChecked result from that moment.
        if (contextWrapper == null) {
        // Create a context wrapper around the fragment's context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Store the result of the context check.
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
/**
 * Returns the component manager, creating it on first use.
 */
    public final FragmentComponentManager componentManager() {
        // The volatile read lets callers skip the lock once the manager exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (componentManager == null) {
            // Synchronized so that only one instance is created.
            synchronized (componentLock) {
                if (componentManager == null) {
                // Create the component manager
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
/**
 * Creates the component manager for this fragment; subclasses may override it.
 */
    protected FragmentComponentManager createComponentManager() {
        // Called at most once per fragment, under componentLock. An override must not call
        // componentManager() or it re-enters this creation.
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads call this. The flag makes every call after the first a no-op.
     */
    protected void injectFragment() {
        if (inject) {
            return;
        }
        // The flag is set before injecting, so a failing injection is not retried on a later
        // attach.
        inject = true;
        ((FragmentInjector) generatedComponent()).injectFragment(
            UnsafeCasts.<RefuelBottomSheet>unsafeCast(this));
    }

    /**
     * The first call creates the component manager. The component must implement FragmentInjector,
     * or the cast in injectFragment throws ClassCastException.
     */
    @Override
    public final Object generatedComponent() {
        // Returns the component held by the component manager.
        return this.componentManager().generatedComponent();
    }

    /*
     * Returns the wrapped context, or null while detached unless the context check allows it.
     */
    @Override
    public Context getContext() {
        // While detached, this returns null unless the check stored at wrapper creation was true.
        // In that case the earlier wrapper is returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    /*
     * Wraps the default view model factory so that view models can be injected.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Android's onAttach(Context) also calls onAttach(Activity) when hosted by an activity, so
        // this setup can run twice. The guards make the repeat harmless.
        super.onAttach(context);
        // Ensure that the context wrapper exists.
        ensureContext();
        // Inject the fragment once.
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each call returns a fresh clone. The inflater from the superclass is left unchanged.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Clone the inflater with a context provided by the component manager.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

/**
 * Fails when the fragment is attached again to a different activity, then sets up the context and injection.
 */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before ensureContext, so a re-attach is compared with the wrapper from the earlier
        // attach. ensureContext never replaces an existing wrapper.
        ContextWrapper wrapper = contextWrapper;
    // An existing wrapper must belong to the same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be "
                + "retained.");
        // Ensure that the context wrapper exists.
        ensureContext();
        // Inject the fragment once.
        injectFragment();
    }
}
