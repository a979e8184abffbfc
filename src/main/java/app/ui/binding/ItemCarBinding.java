/*
 * Binds the search row's views for a layout with no binding expressions. A static table gives each
 * view id a slot. The public constructor has the library walk the view tree into an array of that
 * size, and the private one passes the found views into the parent's constructor, with null for
 * each slot this layout lacks. A dirty-flag word, guarded by the instance lock, tracks whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings only clears
 * it, since nothing is bound.
 */
package app.ui.binding;

import app.carpark.state.IdRes;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_car, the row of the search list: DetailLayoutBinding over the views the row
 * holder reads (found by id); the other fields stay null.
 */
public class ItemCarBinding extends DetailLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdRes.frameContainer, 1);
    sViewsWithIds.put(IdRes.viewPager, 2);
    sViewsWithIds.put(IdRes.badgeText, 3);
    sViewsWithIds.put(IdRes.imageIcon, 4);
    sViewsWithIds.put(IdRes.separator, 5);
    sViewsWithIds.put(IdRes.labelText, 6);
    sViewsWithIds.put(IdRes.titleText, 7);
    sViewsWithIds.put(IdRes.bodyText, 8);
    sViewsWithIds.put(IdRes.priceText, 9);
    sViewsWithIds.put(IdRes.countText, 10);
    sViewsWithIds.put(IdRes.footerText, 11);
  }

  /**
   * All bits are set, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ItemCarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length is 12: slot 0 plus the eleven ids above, numbered 1 to 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialCardView) bindings[0], null, null, null, (View) bindings[5],
        (FrameLayout) bindings[1], (ImageView) bindings[4], null, null, null, null, (TextView) bindings[7], null,
        (TextView) bindings[8], null, (TextView) bindings[6], null, (TextView) bindings[3], (TextView) bindings[9],
        null, null, (TextView) bindings[10], null, null, (TextView) bindings[11], (ViewPager) bindings[2]);
    this.cardView.setTag(null);
    // Stores this binding in the root's tag so the library can find it from the view. The card's
    // tag is cleared first.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The lock keeps a flag set here from being lost to a clear running on another thread in
      // executeBindings.
      mDirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int index, Object found, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
