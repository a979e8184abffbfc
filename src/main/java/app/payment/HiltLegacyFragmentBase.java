package app.payment;

import app.ui2.NavigatorFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link PaymentCardWebviewFragment}: wraps the context, holds the component
 * manager and injects the fragment once it is attached.
 */
@SuppressWarnings({
    "cast",
    "deprecation",
    "unchecked"
})
public abstract class HiltLegacyFragmentBase extends NavigatorFragment implements GeneratedComponentManagerHolder {
  // Volatile so that a thread which sees a non-null value in the unlocked check of
  // getComponentManager also sees the fully built manager.
  private volatile FragmentComponentManager componentManager;

  // A private lock, so outside code that synchronizes on the fragment cannot block creation of the
  // manager.
  private final Object componentLock = new Object();

  HiltLegacyFragmentBase(@LayoutRes int layoutId) {
    super(layoutId);
  }

  // Created on first use.
  private ContextWrapper contextWrapper;
  // Set together with contextWrapper. When true, getContext keeps returning the wrapper after
  // super.getContext() becomes null.
  private boolean contextInitialized;

  // The body runs only while contextWrapper is null. After the first call the wrapper is kept,
  // even if the fragment is later given another context.
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable public Context getContext() {
    // Before the first attach, with nothing set up, this returns null. In every other case it
    // returns the wrapper, never the raw context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  // Double-checked locking. The lock is taken only while the field is null, so at most one manager
  // is created per instance.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager that caches the generated component. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This check fails with the message below only if a wrapper already exists and FragmentComponentManager.findActivity of it is
    // not this activity. A first attach always passes.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // The wrapper is set up before injection. Both calls do nothing after their first run.
    initContext();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectOnce();
  }

  @Override
  @CallSuper
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater and leaves the inflater from super unchanged. Views
    // inflated here get the context that FragmentComponentManager.createContextWrapper returns.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injection runs at most once per instance and is not retried if it throws. The casts fail
  // unless generatedComponent() yields an ActivityInjector and UnsafeCasts.unsafeCast(this) yields a PaymentCardWebviewFragment.
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).injectPaymentCardWebviewFragment(UnsafeCasts.<PaymentCardWebviewFragment>unsafeCast(this));
    }
  }

  // False until the first injectOnce and never reset afterwards.
  private boolean injected = false;
}
