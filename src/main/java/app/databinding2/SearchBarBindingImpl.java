/*
 * Concrete search-bar binding with the same shape as the loading binding. It takes four slots from
 * mapBindings, wraps the included panel in IconPanelBinding, and keeps the root ConstraintLayout
 * privately with its tag cleared. One dirty bit under the instance lock records whether a rebind
 * is pending.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import includes.IconPanelBinding;

import res.ViewIds;

public class SearchBarBindingImpl extends SearchBarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // The ids take slots 1 to 3, leaving slot 0 for the root, hence the count of 4 below.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.headerInclude, 1);
    viewIdMap.put(ViewIds.searchView, 2);
    viewIdMap.put(ViewIds.searchContent, 3);
  }

  public SearchBarBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 4, includedLayouts, viewIdMap));
  }

  private SearchBarBindingImpl(DataBindingComponent bindingComponent, View _rootView,
      Object[] _cbBindings) {
    // Slot 3 is the ComposeView and slot 2 the SearchView; slot 1 is wrapped only when it is
    // non-null.
    super(bindingComponent, _rootView, 0, (ComposeView) _cbBindings[3], _cbBindings[1] != null ? IconPanelBinding.bind((View) _cbBindings[1]) : null, (SearchView) _cbBindings[2]);
    this.rootLayout = (ConstraintLayout) _cbBindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_rootView);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // There is nothing else to apply, so the pass just clears the pending bit.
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
        // Overwrites any earlier value with the single bit this binding uses.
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
        // Accepts any id and stores nothing.
        return true;
    }
}
