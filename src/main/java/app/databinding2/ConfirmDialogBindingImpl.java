/*
 * Concrete confirm-dialog binding. mapBindings fills a fifteen-slot array from the inflated view
 * tree, and the constructor hands the slots to the parent's fields. It also wraps the header slot
 * in its own binding and clears the tags on the two tagged layouts. A long of dirty bits, set by
 * invalidateAll and zeroed by executeBindings, answers hasPendingBindings.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import includes.ToolbarHeaderBinding;

import res.ViewIds;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // Ids fill slots 2 to 14. Slots 0 and 1 are not in the map and are filled from binding tags:
    // the root RelativeLayout and innerLayout.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.headerInclude, 2);
    viewIdMap.put(ViewIds.contentLayout, 3);
    viewIdMap.put(ViewIds.dialogTitle, 4);
    viewIdMap.put(ViewIds.dialogIcon, 5);
    viewIdMap.put(ViewIds.dialogMessage, 6);
    viewIdMap.put(ViewIds.dialogButtons, 7);
    viewIdMap.put(ViewIds.detailText, 8);
    viewIdMap.put(ViewIds.subtitleText, 9);
    viewIdMap.put(ViewIds.footerText, 10);
    viewIdMap.put(ViewIds.actionText, 11);
    viewIdMap.put(ViewIds.okButton, 12);
    viewIdMap.put(ViewIds.overlayFrame, 13);
    viewIdMap.put(ViewIds.progressBar, 14);
  }

  public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    // Fifteen slots, indices 0 through 14.
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 15, includedLayouts, viewIdMap));
  }

  private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View _rootView,
      Object[] _cbBindings) {
    // Arguments follow the parent's parameter list, not slot order; for example, the confirm
    // button is slot 12 and the progress bar is slot 14.
    super(bindingComponent, _rootView, 0, (Button) _cbBindings[12], (ConstraintLayout) _cbBindings[3], (ConstraintLayout) _cbBindings[1], (ImageView) _cbBindings[5], _cbBindings[2] != null ? ToolbarHeaderBinding.bind((View) _cbBindings[2]) : null, (LinearLayout) _cbBindings[7], (ProgressBar) _cbBindings[14], (TextView) _cbBindings[4], (TextView) _cbBindings[6], (TextView) _cbBindings[8], (TextView) _cbBindings[9], (TextView) _cbBindings[10], (TextView) _cbBindings[11], (FrameLayout) _cbBindings[13]);
    // innerLayout and the root both carried binding tags, which are dropped once mapping is done.
    this.innerLayout.setTag(null);
    this.rootLayout = (RelativeLayout) _cbBindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_rootView);
    // Starts with the dirty bit set and a rebind requested.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Zeroing under the lock lets hasPendingBindings read a consistent value from another
        // thread.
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
        // Returns true for every id without keeping the value.
        return true;
    }
}
