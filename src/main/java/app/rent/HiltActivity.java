/*
 * Hilt base for a ClusterMapFragment that supplies a component-aware context, a Hilt view-model
 * factory and one-time member injection. On attach it wraps the host context, then casts itself to
 * RentFragment and passes itself to the ActivityInjector entry point of the fragment component.
 * The component manager is created lazily and only once. The runtime object must therefore be a
 * RentFragment.
 */
package app.rent;

import app.carpark.state.ClusterMapFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltActivity extends ClusterMapFragment<RentViewModel, RentUiState> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextAttached;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltActivity(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context this returns null, unless contextAttached is true; in that case the
    // existing wrapper is returned even after detach.
    if (super.getContext() == null && !contextAttached) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  private void initializeContext() {
    // The wrapper is built only when missing, so super.getContext() must be non-null at that first
    // call, as it is during onAttach.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // In androidx, super.onAttach(Context) calls onAttach(Activity) when the host has an activity.
    // The work may then already be done, and the guards make the next two calls no-ops.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  protected void inject() {
    // The flag limits injection to once, although both onAttach overloads call here.
    if (injected == false) {
      injected = true;
      RentFragment rentFragment = UnsafeCasts.<RentFragment>unsafeCast(HiltActivity.this);
      ((ActivityInjector) generatedComponent()).injectRentFragment(rentFragment);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach to a different activity throws IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment, so they can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: a volatile read comes first, then a recheck under componentLock, so
    // only one manager is created.
    if (componentManager == null) {
      synchronized (componentLock) {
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
}
