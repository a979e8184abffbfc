package sg.bravetor.booking.entry.initial;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import injection.InitialActivityInjector;
import app.ui2.BaseActivity;

/**
 * The constructor is package-private, so only classes in this package can extend this one.
 */
public abstract class InitialActivityBase extends BaseActivity<InitialEntryViewModel, InitialEvent> implements GeneratedComponentManagerHolder {

  /**
   * The field is volatile because componentManager() reads it without the lock. Without volatile,
   * that unlocked read could see a manager that is not fully built.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * This flag limits injection to once per instance, however often the callback fires.
   */
  private boolean injected = false;
  private SavedStateHandleHolder componentHandle;

  InitialActivityBase() {
    // The listener is registered in the constructor, before any Context exists, so it is in place
    // when one becomes available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initComponentHandle() {
    // A handle is taken only when the application is a Hilt component holder. Otherwise
    // componentHandle stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder handle = componentManager().getSavedStateHandleHolder();
      this.componentHandle = handle;
      if (handle.isInvalid()) {
        this.componentHandle.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final ActivityComponentManager componentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((InitialActivityInjector) generatedComponent()).injectInitialActivity(UnsafeCasts.<InitialActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
    // not hold a Hilt component.
    if (componentHandle != null) {
      componentHandle.clear();
    }
  }
}
