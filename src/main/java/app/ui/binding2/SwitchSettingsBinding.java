/*
 * Binds a settings layout that has no variables or observed data: the constructor finds eighteen
 * views and hands them to BaseSettingsBinding, and a binding pass only clears the dirty flags. The
 * id table covers slots 1 to 17, while slot 0 is found through its layout tag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ids.ViewIds;

public class SwitchSettingsBinding extends BaseSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Indexes must stay distinct and below 18, the array size passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.switchRowTwo, 1);
    sViewsWithIds.put(ViewIds.titleFive, 2);
    sViewsWithIds.put(ViewIds.titleOne, 3);
    sViewsWithIds.put(ViewIds.icon, 4);
    sViewsWithIds.put(ViewIds.switchGroup, 5);
    sViewsWithIds.put(ViewIds.switchRowThree, 6);
    sViewsWithIds.put(ViewIds.titleThree, 7);
    sViewsWithIds.put(ViewIds.titleSix, 8);
    sViewsWithIds.put(ViewIds.switchTwo, 9);
    sViewsWithIds.put(ViewIds.spacer, 10);
    sViewsWithIds.put(ViewIds.switchRowOne, 11);
    sViewsWithIds.put(ViewIds.titleTwo, 12);
    sViewsWithIds.put(ViewIds.switchOne, 13);
    sViewsWithIds.put(ViewIds.divider, 14);
    sViewsWithIds.put(ViewIds.switchRowFour, 15);
    sViewsWithIds.put(ViewIds.titleFour, 16);
    sViewsWithIds.put(ViewIds.switchThree, 17);
  }
  // dirty flags, all set until the first binding pass
  private long mDirtyFlags = -1L;

  public SwitchSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
  }
  private SwitchSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields. Views map by position to BaseSettingsBinding's constructor; for example
    // bindings[11], switchRowOne, becomes clEmailItem and bindings[13], switchOne, becomes
    // swEmail, so reordering this list rewires the fields.
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (ConstraintLayout) bindings[11]
      , (ConstraintLayout) bindings[1]
      , (ConstraintLayout) bindings[6]
      , (ConstraintLayout) bindings[15]
      , (ImageView) bindings[4]
      , (View) bindings[14]
      , (View) bindings[10]
      , (LinearLayout) bindings[5]
      , (SwitchMaterial) bindings[13]
      , (SwitchMaterial) bindings[9]
      , (SwitchMaterial) bindings[17]
      , (TextView) bindings[3]
      , (TextView) bindings[12]
      , (TextView) bindings[7]
      , (TextView) bindings[16]
      , (TextView) bindings[2]
      , (TextView) bindings[8]
      );
    // rootLayout is bindings[0], stored by the base; its layout tag is cleared before setRootTag
    // marks root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x1, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to, so every notification reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view takes a bound value, so a pass only clears the flags, which is what makes
    // hasPendingBindings return false afterward.
    synchronized (this) {
        mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
