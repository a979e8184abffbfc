/*
 * Concrete binding for the page layout that only locates views. It has no observed fields and uses
 * no variables, so its executeBindings pass just clears the dirty flag. The constructor has
 * mapBindings fill a 35-slot array using sViewsWithIds, casts each slot into the matching
 * PageLayoutBinding field, tags the root with this binding, and then requests one first pass.
 */
package app.ui.binding;

import app.carpark.state.IdRes;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public class PageLayoutBindingImpl extends PageLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Indices 1 to 34 come from view ids. Index 0 is not in this table; it becomes the container
   * field, the first view passed to the superclass.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdRes.panelSixth, 1);
    sViewsWithIds.put(IdRes.imageFirst, 2);
    sViewsWithIds.put(IdRes.footerText, 3);
    sViewsWithIds.put(IdRes.linearRow, 4);
    sViewsWithIds.put(IdRes.panelThird, 5);
    sViewsWithIds.put(IdRes.imageFourth, 6);
    sViewsWithIds.put(IdRes.detailText, 7);
    sViewsWithIds.put(IdRes.countText, 8);
    sViewsWithIds.put(IdRes.divider, 9);
    sViewsWithIds.put(IdRes.panelFirst, 10);
    sViewsWithIds.put(IdRes.imageSecond, 11);
    sViewsWithIds.put(IdRes.captionText, 12);
    sViewsWithIds.put(IdRes.subtitleText, 13);
    sViewsWithIds.put(IdRes.overlay, 14);
    sViewsWithIds.put(IdRes.panelSecond, 15);
    sViewsWithIds.put(IdRes.imageThird, 16);
    sViewsWithIds.put(IdRes.valueText, 17);
    sViewsWithIds.put(IdRes.labelText, 18);
    sViewsWithIds.put(IdRes.linearFooter, 19);
    sViewsWithIds.put(IdRes.rowHeader, 20);
    sViewsWithIds.put(IdRes.panelFourth, 21);
    sViewsWithIds.put(IdRes.titleText, 22);
    sViewsWithIds.put(IdRes.badgeText, 23);
    sViewsWithIds.put(IdRes.summaryText, 24);
    sViewsWithIds.put(IdRes.recyclerList, 25);
    sViewsWithIds.put(IdRes.dateText, 26);
    sViewsWithIds.put(IdRes.frameSecondary, 27);
    sViewsWithIds.put(IdRes.frameMain, 28);
    sViewsWithIds.put(IdRes.fragmentContainer, 29);
    sViewsWithIds.put(IdRes.panelFifth, 30);
    sViewsWithIds.put(IdRes.priceText, 31);
    sViewsWithIds.put(IdRes.statusText, 32);
    sViewsWithIds.put(IdRes.composeHeader, 33);
    sViewsWithIds.put(IdRes.composeFooter, 34);
  }

  private long mDirtyFlags = -1L;

  public PageLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 35 is the array length, one more than the highest index (34) in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private PageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields means nothing is observed, which is why onFieldChange returns false. The cast
    // order must match PageLayoutBinding's constructor parameters one for one.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ComposeView) bindings[33], (ComposeView) bindings[34], (View) bindings[9], (View) bindings[14], (FrameLayout) bindings[28], (FrameLayout) bindings[27], (ImageView) bindings[2], (ImageView) bindings[11], (ImageView) bindings[16], (ImageView) bindings[6], (RelativeLayout) bindings[20], (LinearLayout) bindings[4], (FragmentContainerView) bindings[29], (LinearLayout) bindings[19], (RelativeLayout) bindings[10], (RelativeLayout) bindings[15], (RelativeLayout) bindings[5], (RelativeLayout) bindings[21], (RelativeLayout) bindings[30], (RelativeLayout) bindings[1], (RecyclerView) bindings[25], (TextView) bindings[22], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[23], (TextView) bindings[31], (TextView) bindings[26], (TextView) bindings[32], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[24], (TextView) bindings[3]);
    // Clears the binding tag on the container once mapping has used it. setRootTag then stores
    // this binding on the root.
    this.container.setTag(null);
    setRootTag(root);
    // invalidate target to trigger databinding rerender
    invalidateAll();
  }

  /**
   * A single bit is enough here, because executeBindings tests no bits and only clears them.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int index, Object found, int fieldId) {
    return false;
  }

  /**
   * Clearing the flag under the lock makes hasPendingBindings return false after this pass. No
   * view is written, since nothing is bound.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
