/*
 * Concrete loading-layout binding. A four-slot array from mapBindings supplies the root
 * ConstraintLayout, the progress indicator, the ComposeView and the included panel, which is
 * wrapped in IconPanelBinding. Pending state is one dirty-bit long guarded by the instance lock.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import includes.IconPanelBinding;

import res.ViewIds;

public class LoadingBindingImpl extends LoadingBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // The three ids occupy slots 1 to 3, and slot 0 is the root, found by its tag.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.headerInclude, 1);
    viewIdMap.put(ViewIds.progressIndicator, 2);
    viewIdMap.put(ViewIds.loadingContent, 3);
  }

  public LoadingBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 4, includedLayouts, viewIdMap));
  }

  private LoadingBindingImpl(DataBindingComponent bindingComponent, View _rootView,
      Object[] _cbBindings) {
    // Slot 3 becomes composeView and slot 2 the indicator; a null slot 1 leaves composeState null
    // instead of calling bind.
    super(bindingComponent, _rootView, 0, (ComposeView) _cbBindings[3], _cbBindings[1] != null ? IconPanelBinding.bind((View) _cbBindings[1]) : null, (LinearProgressIndicator) _cbBindings[2]);
    this.rootLayout = (ConstraintLayout) _cbBindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_rootView);
    // dirtyFlags becomes 1 and the first pass is scheduled.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  /**
   * True from construction until the first executeBindings, and again after each invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable,
      int fieldId) {
    switch (localFieldId) {
      default: return false;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and nothing is stored.
        return true;
    }
}
