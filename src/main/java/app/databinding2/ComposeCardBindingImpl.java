/*
 * Concrete compose-card binding that collects three views through mapBindings and wraps the
 * included header view in its own binding. A single dirty bit tracks pending rebinds. The root
 * layout is also the parent's containerLayout, so it needs no separate field here.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import includes.ToolbarHeaderBinding;

import res.ViewIds;

public class ComposeCardBindingImpl extends ComposeCardBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags = -1;

  static {
    // The ids map to slots 1 and 2, and slot 0 holds the root, which gives the array size of 3
    // passed below.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.headerInclude, 1);
    viewIdMap.put(ViewIds.cardContent, 2);
  }

  public ComposeCardBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 3, includedLayouts, viewIdMap));
  }

  private ComposeCardBindingImpl(DataBindingComponent bindingComponent, View _rootView,
      Object[] _cbBindings) {
    // The header slot is null when mapBindings found no such view; composeState then stays null
    // instead of binding a missing view.
    super(bindingComponent, _rootView, 0, (ConstraintLayout) _cbBindings[0], (ComposeView) _cbBindings[2], _cbBindings[1] != null ? ToolbarHeaderBinding.bind((View) _cbBindings[1]) : null);
    // containerLayout is slot 0, the root, and its tag is cleared here.
    this.containerLayout.setTag(null);
    setRootTag(_rootView);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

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
        return true;
    }
}
