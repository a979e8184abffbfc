package app.payment;

import dialog.BaseDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import sa.g_2;

import ua.b_2;
import ua.c_2;
import ua.d_2;

/**
 * Hilt base of {@link AddEditPaymentFragment}: wraps the context, holds the component manager
 * and injects the fragment once it is attached.
 */
@SuppressWarnings({
    "cast",
    "deprecation",
    "unchecked"
})
public abstract class HiltFragmentBase extends BaseDialogFragment implements b_2 {
  // Volatile so that a thread which sees a non-null value in the unlocked check of
  // getComponentManager also sees the fully built manager.
  private volatile g_2 componentManager;

  // A private lock, so outside code that synchronizes on the fragment cannot block creation of the
  // manager.
  private final Object componentLock = new Object();

  HiltFragmentBase(@LayoutRes int layoutId) {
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
      contextWrapper = g_2.b(super.getContext(), this);
      contextInitialized = oa.a_2.a(super.getContext());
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
  // is created per instance, even with concurrent callers.
  public final g_2 getComponentManager() {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object g() {
    return getComponentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ra.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This check fails with the message below only if a wrapper already exists and g_2.d of it is
    // not this activity. A first attach always passes.
    c_2.d(contextWrapper == null
            || g_2.d(contextWrapper) == activity,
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
    // this fragment inflates get the context that g_2.c returns.
    return inflater.cloneInContext(
        g_2.c(inflater, this));
  }

  // Both onAttach overloads call this. The flag is set before the call, so injection is not
  // retried if it throws. The casts fail unless g() yields a FragmentInjector and d_2.a(this)
  // yields an AddEditPaymentFragment.
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) g()).injectFragment((AddEditPaymentFragment) d_2.a(this));
    }
  }

  // False until the first injectOnce and never reset afterwards.
  private boolean injected = false;
}
