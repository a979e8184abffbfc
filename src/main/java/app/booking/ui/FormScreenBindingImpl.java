/*
 * Builds the concrete form screen binding by locating its views once and handing them to the
 * abstract parent. A static table maps each view id to a slot in a 32-entry array;
 * ViewDataBinding.mapBindings walks the root view and fills those slots, with the root itself in
 * slot 0. The private constructor casts each slot to the parent's field type, ties the root to
 * this binding and requests one rebind. The layout has no variables or expressions, so the
 * dirty-flag methods only track whether that one rebind is still pending, and executeBindings just
 * clears it.
 */
package app.booking.ui;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class FormScreenBindingImpl extends FormScreenBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its index in the bindings array; indices 1 to 31 are each used once and 0 is
   * left for the root, which is why mapBindings is told 32.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Read from slot 0 of the mapped array; the cast requires the layout's root element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Pending-work bits; only 0x1 is ever set, by invalidateAll, and zero means nothing is pending.
   * The initial -1 is replaced when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.secondContainer, 1);
    sViewsWithIds.put(ViewIds.fourthIcon, 2);
    sViewsWithIds.put(ViewIds.contentScroll, 3);
    sViewsWithIds.put(ViewIds.firstLayout, 4);
    sViewsWithIds.put(ViewIds.thirdText, 5);
    sViewsWithIds.put(ViewIds.eighthText, 6);
    sViewsWithIds.put(ViewIds.secondLayout, 7);
    sViewsWithIds.put(ViewIds.fifthIcon, 8);
    sViewsWithIds.put(ViewIds.sixteenthText, 9);
    sViewsWithIds.put(ViewIds.fifteenthText, 10);
    sViewsWithIds.put(ViewIds.secondIcon, 11);
    sViewsWithIds.put(ViewIds.fourteenthText, 12);
    sViewsWithIds.put(ViewIds.thirteenthText, 13);
    sViewsWithIds.put(ViewIds.eighthIcon, 14);
    sViewsWithIds.put(ViewIds.tenthText, 15);
    sViewsWithIds.put(ViewIds.ninthText, 16);
    sViewsWithIds.put(ViewIds.sixthIcon, 17);
    sViewsWithIds.put(ViewIds.seventhText, 18);
    sViewsWithIds.put(ViewIds.sixthText, 19);
    sViewsWithIds.put(ViewIds.seventhIcon, 20);
    sViewsWithIds.put(ViewIds.twelfthText, 21);
    sViewsWithIds.put(ViewIds.eleventhText, 22);
    sViewsWithIds.put(ViewIds.firstIcon, 23);
    sViewsWithIds.put(ViewIds.secondText, 24);
    sViewsWithIds.put(ViewIds.firstText, 25);
    sViewsWithIds.put(ViewIds.thirdIcon, 26);
    sViewsWithIds.put(ViewIds.fifthText, 27);
    sViewsWithIds.put(ViewIds.fourthText, 28);
    sViewsWithIds.put(ViewIds.firstContainer, 29);
    sViewsWithIds.put(ViewIds.optionCheckBox, 30);
    sViewsWithIds.put(ViewIds.actionButton, 31);
  }

  public FormScreenBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 32 must be one more than the highest slot index in sViewsWithIds so every mapped
    // view has a place in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private FormScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot the static table gave that view's id; for example ViewIds.firstText
    // was put at 25, so bindings[25] becomes the first view argument, firstText. The 0 tells the
    // parent there are no observed fields.
    super(bindingComponent, root, 0
        , (TextView) bindings[25]
        , (ImageView) bindings[23]
        , (TextView) bindings[24]
        , (ConstraintLayout) bindings[4]
        , (Button) bindings[31]
        , (ImageView) bindings[11]
        , (CheckBox) bindings[30]
        , (TextView) bindings[5]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[28]
        , (ImageView) bindings[26]
        , (TextView) bindings[27]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[8]
        , (TextView) bindings[19]
        , (ImageView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[6]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (TextView) bindings[22]
        , (ImageView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (ScrollView) bindings[3]
        , (ImageView) bindings[14]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to recognise the root; setRootTag then stores
    // this binding on the root so it can be found again from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings reporting true until the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Written under the same lock that hasPendingBindings and executeBindings read under, so the
    // three never see a half-updated value.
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
