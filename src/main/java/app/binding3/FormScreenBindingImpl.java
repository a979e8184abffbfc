/*
 * Creates the form screen binding by mapping the root and eight tagged views into a nine-slot
 * array, then passing the typed slots to FormScreenBinding. No variables or observable fields are
 * bound. executeBindings therefore only clears the dirty flag, and hasPendingBindings reports
 * whether that has happened since the last invalidateAll.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import reportissue.ui2.BindingIds;

public class FormScreenBindingImpl extends FormScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(BindingIds.mainLayout, 1);
    sViewsWithIds.put(BindingIds.headerImage, 2);
    sViewsWithIds.put(BindingIds.helperText, 3);
    sViewsWithIds.put(BindingIds.formLayout, 4);
    sViewsWithIds.put(BindingIds.formScreenTitle, 5);
    sViewsWithIds.put(BindingIds.inputLayout, 6);
    sViewsWithIds.put(BindingIds.inputText, 7);
    sViewsWithIds.put(BindingIds.submitButton, 8);
  }

  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so a fresh binding reports pending work; invalidateAll sets it to 1 and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public FormScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }

    requestRebind();
  }

  private FormScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // Slot order differs from field order: submitButton takes slot 8 (BindingIds.submitButton),
    // layoutRoot slot 4 (formLayout), layoutContent slot 1 (mainLayout) and titleText slot 5
    // (formScreenTitle).
    super(bindingComponent, root, 0, (Button) bindings[8], (ConstraintLayout) bindings[4], (ImageView) bindings[2], (ConstraintLayout) bindings[1], (TextInputEditText) bindings[7], (TextInputLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[3]);
    mboundView0 = (ConstraintLayout) bindings[0];
    // Slot 0 is the root; its tag is cleared and setRootTag then records this binding on the root.
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
