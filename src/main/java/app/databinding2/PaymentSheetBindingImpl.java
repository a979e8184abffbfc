/*
 * Concrete payment-sheet binding. mapBindings gathers thirteen slots from the view tree, and the
 * private constructor hands twelve of them to the parent in its parameter order while keeping slot
 * 0 as the root ConstraintLayout. A single dirty bit drives hasPendingBindings, and the binding
 * has no variables or observed fields.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;

public class PaymentSheetBindingImpl extends PaymentSheetBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // Twelve ids fill slots 1 to 12 in the order listed. Slot 0 is reserved for the root, which is
    // located by its tag rather than an id.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.sheetLeftIcon, 1);
    viewIdMap.put(ViewIds.rightIcon, 2);
    viewIdMap.put(ViewIds.titleText, 3);
    viewIdMap.put(ViewIds.methodList, 4);
    viewIdMap.put(ViewIds.emptyContainer, 5);
    viewIdMap.put(ViewIds.topContainer, 6);
    viewIdMap.put(ViewIds.cancelButton, 7);
    viewIdMap.put(ViewIds.dividerView, 8);
    viewIdMap.put(ViewIds.actionButton, 9);
    viewIdMap.put(ViewIds.bottomContainer, 10);
    viewIdMap.put(ViewIds.editButton, 11);
    viewIdMap.put(ViewIds.confirmButton, 12);
  }

  public PaymentSheetBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    // Thirteen slots: the root plus the twelve ids.
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 13, includedLayouts, viewIdMap));
  }

  private PaymentSheetBindingImpl(DataBindingComponent bindingComponent, View _rootView, Object[] _cbBindings) {
    // Slots are reordered to match the parent: slots 7, 12, 9 and 11 become the cancel, confirm,
    // delete and edit buttons, and slot 8 becomes the divider.
    super(bindingComponent, _rootView, 0, (MaterialButton) _cbBindings[7], (MaterialButton) _cbBindings[12], (MaterialButton) _cbBindings[9], (MaterialButton) _cbBindings[11], (View) _cbBindings[8], (ImageView) _cbBindings[1], (ImageView) _cbBindings[2], (LinearLayout) _cbBindings[6], (LinearLayout) _cbBindings[10], (RecyclerView) _cbBindings[4], (TextView) _cbBindings[3], (LinearLayout) _cbBindings[5]);
    this.rootLayout = (ConstraintLayout) _cbBindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_rootView);
    // Sets dirtyFlags to 1 and asks the library for a binding pass.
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
        // Any nonzero value, including the initial -1, counts as pending.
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
