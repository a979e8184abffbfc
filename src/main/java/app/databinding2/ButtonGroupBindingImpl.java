/*
 * Concrete binding for the button-group layout. Its constructor lets mapBindings collect the
 * layout's views into an array, hands them to the abstract parent and clears the root's tag.
 * invalidateAll sets a dirty bit, executeBindings clears it and hasPendingBindings reads it.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ButtonGroupBindingImpl extends ButtonGroupBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // Maps view ids to slots in the array that mapBindings fills. Slot 0 is left for the root
    // layout, so the seven ids take slots 1 through 7.
    viewIdMap=new SparseIntArray();
    viewIdMap.put(ViewIds.leftIcon, 1);
    viewIdMap.put(ViewIds.rightIcon, 2);
    viewIdMap.put(ViewIds.titleText, 3);
    viewIdMap.put(ViewIds.labelTwo, 4);
    viewIdMap.put(ViewIds.buttonRow, 5);
    viewIdMap.put(ViewIds.labelOne, 6);
    viewIdMap.put(ViewIds.actionButton, 7);
  }

  public ButtonGroupBindingImpl(DataBindingComponent bindingComponent, View _rootView) {
    // Eight slots: the root at 0 plus the seven mapped ids.
    this(bindingComponent, _rootView, ViewDataBinding.mapBindings(bindingComponent, _rootView, 8, includedLayouts, viewIdMap));
  }

  private ButtonGroupBindingImpl(DataBindingComponent bindingComponent, View _rootView,
      Object[] _cbBindings) {
    // Each parent field receives the view at a fixed slot; for example, slot 7, the view with id
    // actionButton, becomes primaryButton.
    super(bindingComponent, _rootView, 0, (Button) _cbBindings[7], (ImageView) _cbBindings[1], (ImageView) _cbBindings[2], (LinearLayout) _cbBindings[5], (TextView) _cbBindings[6], (TextView) _cbBindings[4], (TextView) _cbBindings[3]);
    this.rootLayout = (ConstraintLayout) _cbBindings[0];
    this.rootLayout.setTag(null);
    // setRootTag links the root view back to this binding, so later lookups from the view find it.
    setRootTag(_rootView);
    // Sets the dirty bit and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The pass has nothing else to apply, so it only clears the dirty bits.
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
        // Nothing is stored, and every variable id gets true.
        return true;
    }
}
