/*
 * Builds the list item binding from a five-slot array that mapBindings fills from the root: slot 0
 * is the root LinearLayout and slots 1 to 4 come from the id table. The constructor casts these
 * onto the parent's fields, ties the root to this binding and requests one rebind; with no
 * variables or observed fields, executeBindings only clears the pending flag.
 */
package app.booking.ui;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class ListItemBindingImpl extends ListItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids and field names differ here: ViewIds.itemIcon at 2 becomes iconImage,
    // ViewIds.itemContainer at 4 becomes firstContainer, ViewIds.itemLabel at 3 becomes labelText,
    // and ViewIds.secondContainer at 1 stays secondContainer.
    sViewsWithIds.put(ViewIds.secondContainer, 1);
    sViewsWithIds.put(ViewIds.itemIcon, 2);
    sViewsWithIds.put(ViewIds.itemLabel, 3);
    sViewsWithIds.put(ViewIds.itemContainer, 4);
  }

  public ListItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
