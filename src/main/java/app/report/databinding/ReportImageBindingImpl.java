/*
 * Concrete binding for a layout with no variables and no observable fields. Its work is to locate
 * the views once and keep the dirty-flag bookkeeping that ViewDataBinding expects. The static id
 * table tells mapBindings which slot of the bindings array each view goes into, and the
 * constructor casts those slots into the base-class fields. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the binding's lock.
 */
package app.report.databinding;

import dialog.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public class ReportImageBindingImpl extends AbstractReportImageBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to a slot index; slot 0 is absent and is read as the root CardView, so
   * indexes run 0 to 11, hence the size 12 below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.contentContainer, 1);
    sViewsWithIds.put(ViewIds.avatarImage, 2);
    sViewsWithIds.put(ViewIds.thumbnailImage, 3);
    sViewsWithIds.put(ViewIds.subtitleText, 4);
    sViewsWithIds.put(ViewIds.titleText, 5);
    sViewsWithIds.put(ViewIds.retryButton, 6);
    sViewsWithIds.put(ViewIds.emptyContainer, 7);
    sViewsWithIds.put(ViewIds.closeIcon, 8);
    sViewsWithIds.put(ViewIds.countText, 9);
    sViewsWithIds.put(ViewIds.bodyText, 10);
    sViewsWithIds.put(ViewIds.loadingAnimation, 11);
  }

  // views
  @NonNull
  private final CardView rootCard;

  public ReportImageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ReportImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count, since nothing is observed; each slot is cast to the type the
    // base expects, e.g. slot 11 becomes loadingAnimation because the table put
    // ViewIds.loadingAnimation at 11.
    super(bindingComponent, root, 0
        , (LottieAnimationView) bindings[11]
        , (MaterialButton) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[7]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        );
    this.rootCard = (CardView) bindings[0];
    // Clears the layout's tag on the root card; setRootTag then ties the root to this binding so
    // DataBindingUtil.getBinding can find it.
    this.rootCard.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a first pass through executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Bit 0x1 is the only flag this layout uses.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind was requested but executeBindings has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // this layout declares no variables
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells the caller that no id is handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind here, so hasPendingBindings turns false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change report is declined and starts no
    // rebind.
    return false;
  }

}
