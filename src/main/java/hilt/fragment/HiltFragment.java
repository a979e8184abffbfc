/*
 * Hilt base fragment that wraps the host context in a component-aware ContextWrapper on attach. It
 * then injects itself once, as a PromoCodeWalletFragment, through the FragmentInjector entry
 * point. It also routes layout inflation and default view-model creation through Hilt, and it
 * builds its FragmentComponentManager lazily behind a lock.
 */
package hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Set from FragmentGetContextFix in initializeContext; while it is true, getContext keeps
   * returning the wrapper after the host context is gone.
   */
  private boolean getContextFixDisabled;

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  private void initializeContext() {
    // The body runs once; later calls, including those from getContext, reuse the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is layered over the superclass factory, which it falls back to for view
    // models Hilt does not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // When the host has an activity, the Activity overload runs first from inside super.onAttach.
    // By this point the wrapper and injection are then already in place.
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (injected == false) {
      injected = true;
      // The runtime object must be a PromoCodeWalletFragment, since the injector accepts only that
      // type.
      PromoCodeWalletFragment fragmentTarget = UnsafeCasts.<PromoCodeWalletFragment>unsafeCast(HiltFragment.this);
      ((FragmentInjector) generatedComponent()).inject(fragmentTarget);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Guards against reattaching a retained fragment to a new activity: a wrapper whose activity
    // differs fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // The volatile field allows the unlocked first check, and the second check under componentLock
    // stops two threads from both creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory, which componentManager calls once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
