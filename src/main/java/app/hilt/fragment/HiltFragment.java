/*
 * A base fragment that connects a subclass to Hilt. On attach it wraps the host context in a Hilt
 * context wrapper, then injects the fragment once through the FragmentInjector entry point. That
 * injection builds the component manager lazily under a lock. Afterwards, getContext and the
 * layout inflater hand out the wrapped context, and the default ViewModel factory is routed
 * through Hilt's fragment factory.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.DialogFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragment<E> extends DialogFactory<E> implements GeneratedComponentManagerHolder {

    private final Object lock;
    /**
     * This field is volatile so that the unlocked first null check in componentManager sees a
     * fully built manager that another thread published.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper baseContext;
    /**
     * Both onAttach overloads call inject, so this flag limits injection to a single run per
     * instance.
     */
    private boolean injected;
    private boolean contextFromWrapper;

    HiltFragment(int layoutId) {
        super(layoutId);
        this.lock = new Object();
    }

    private void initContext() {
        // The wrapper is built only once and later attaches reuse it, which is why
        // onAttach(Activity) checks that the activity has not changed.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFromWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public Context getContext() {
        // When the fragment has no context, this returns null unless the Hilt get-context fix is
        // disabled; in that case the existing wrapper keeps being returned.
        if (super.getContext() == null && !this.contextFromWrapper) {
            return null;
        } else {
            this.initContext();
            return this.baseContext;
        }
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // The check passes when no wrapper exists yet, or when the wrapper's activity is the one
        // now attaching.
        if (this.baseContext != null && FragmentComponentManager.findActivity(this.baseContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).inject(UnsafeCasts.<EditProfileFragment>unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
}
