package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.DialogFactory;
import app.contextfix.ContextUtils;
import app.inject.Checks;
import app.inject.ComponentHolder;
import app.inject.InjectionHelper;
import app.lifecycle.ViewModelFactories;
import app.managers.ComponentManager;

public abstract class HiltFragment extends DialogFactory implements ComponentHolder {

    private final Object lock;
    /**
     * volatile is needed for the double-checked read in componentManager() to see a fully built
     * manager.
     */
    private volatile ComponentManager componentManager;
    private ContextWrapper baseContext;
    private boolean injected;
    private boolean contextFromWrapper;

    HiltFragment(int layoutId) {
        super(layoutId);
        this.lock = new Object();
    }

    /**
     * Wraps the context only once. Later calls keep the first wrapper even after reattach.
     */
    private void initContext() {
        if (this.baseContext == null) {
            this.baseContext = ComponentManager.wrapContext(super.getContext(), this);
            this.contextFromWrapper = ContextUtils.isFixDisabled(super.getContext());
        }
    }


    /**
     * Double-checked locking, so the manager is created at most once across threads.
     */
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public Context getContext() {
        // When detached, returns null unless contextFromWrapper was set. Otherwise it returns the
        // lazily created wrapper.
        if (super.getContext() == null && !this.contextFromWrapper) {
            return null;
        } else {
            this.initContext();
            return this.baseContext;
        }
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        // Fragment.onAttach(Context) also calls onAttach(Activity), so initContext and inject must
        // tolerate running twice.
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so inflated views get the wrapped context.
        return inflater.cloneInContext(ComponentManager.inflaterContext(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // A wrapper built for another activity means the fragment was reattached elsewhere, which
        // fails the check.
        if (this.baseContext != null && ComponentManager.findActivity(this.baseContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Checks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void inject() {
        // The flag makes injection run once, because both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.getComponent()).inject((EditProfileFragment)InjectionHelper.cast(this));
        }

    }

    @Override
    public final Object getComponent() {
        return this.componentManager().getComponent();
    }
}
