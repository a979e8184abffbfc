package sg.bravetor.booking.entry.initial;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import injection.InitialActivityInjector;
import app.ui2.BaseActivity;

/**
 * The constructor is package-private, so only classes in this package can extend this one.
 */
public abstract class InitialActivityBase extends BaseActivity implements ua.b_2 {

  /**
   * The field is volatile because getComponentManager reads it without the lock. Without volatile,
   * that unlocked read could see a manager that is not fully built.
   */
  private volatile sa.a_2 componentManager;
  private final Object componentLock = new Object();
  /**
   * This flag limits injection to once per instance, however often the callback fires.
   */
  private boolean injected = false;
  private sa.h_2 componentHandle;

  InitialActivityBase() {
    // The listener is registered in the constructor, before any Context exists, so it is in place
    // when one becomes available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new l.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  private void initComponentHandle() {
    // A handle is taken only when the application also implements ua.b_2. Otherwise
    // componentHandle stays null.
    if (getApplication() instanceof ua.b_2) {
      sa.h_2 handle = getComponentManager().b();
      this.componentHandle = handle;
      if (handle.b()) {
        this.componentHandle.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final sa.a_2 getComponentManager() {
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
   * Creates the component manager for this activity.
   */
  protected sa.a_2 createComponentManager() {
    return new sa.a_2(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((InitialActivityInjector) g()).injectInitialActivity((InitialActivity) ua.d_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return getComponentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ra.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handle is null when initComponentHandle took none, for example when the application does
    // not implement ua.b_2.
    if (componentHandle != null) {
      componentHandle.a();
    }
  }
}
