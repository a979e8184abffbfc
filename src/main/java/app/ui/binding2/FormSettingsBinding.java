/*
 * Binds a form layout to a SignUpViewModel: a static table maps view ids to slots 4 to 24 of a
 * 25-slot array, and the constructor hands those views to FormScreenBinding by position. A
 * dirty-flag word records what must be redrawn: flow changes set a bit through onFieldChange, and
 * invalidateAll forces a full pass. executeBindings then snapshots the flags, re-reads the view
 * model's preferred-name label and applies it as the input layout's error. Every read or write of
 * the flags is synchronized on the binding.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.resources.ids.BR;
import app.resources.ids.ViewIds;

import authentication.register.form.SignUpViewModel;

import ui.inputlabel.InputLabel;
import ui.inputlabel.InputLabelBindings;

import includes.IncludeBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Binding for a form layout backed by a SignUpViewModel. It observes one field, slot 0, which
 * holds the label state flow that drives the error on textInputLayout1.
 */
public class FormSettingsBinding extends FormScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 0 to 3 are absent here, so mapBindings fills them from the views' binding tags rather
   * than by id; each id entry needs a distinct index below 25.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.firstInclude, 4);
    sViewsWithIds.put(ViewIds.secondInclude, 5);
    sViewsWithIds.put(ViewIds.contentLayout, 6);
    sViewsWithIds.put(ViewIds.frameLayout, 7);
    sViewsWithIds.put(ViewIds.formImage, 8);
    sViewsWithIds.put(ViewIds.fifthTextView, 9);
    sViewsWithIds.put(ViewIds.scrollView, 10);
    sViewsWithIds.put(ViewIds.sixthTextView, 11);
    sViewsWithIds.put(ViewIds.firstTextView, 12);
    sViewsWithIds.put(ViewIds.firstInputLayout, 13);
    sViewsWithIds.put(ViewIds.firstEditText, 14);
    sViewsWithIds.put(ViewIds.thirdTextView, 15);
    sViewsWithIds.put(ViewIds.secondEditText, 16);
    sViewsWithIds.put(ViewIds.secondTextView, 17);
    sViewsWithIds.put(ViewIds.thirdLinearLayout, 18);
    sViewsWithIds.put(ViewIds.secondRadioButton, 19);
    sViewsWithIds.put(ViewIds.firstRadioButton, 20);
    sViewsWithIds.put(ViewIds.thirdRadioButton, 21);
    sViewsWithIds.put(ViewIds.fourthTextView, 22);
    sViewsWithIds.put(ViewIds.thirdInputLayout, 23);
    sViewsWithIds.put(ViewIds.thirdEditText, 24);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // dirty flags, all set until the first binding pass
  private long mDirtyFlags = -1L;

  public FormSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the array size, one more than the highest index, 24, used in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, sViewsWithIds));
  }
  private FormSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 reserves one observed-field slot, the slot 0 that executeBindings registers the label flow
    // in; the views after it must match FormScreenBinding's parameter order.
    super(bindingComponent, root, 1
      , (TextInputEditText) bindings[14]
      , (TextInputEditText) bindings[16]
      , (TextInputEditText) bindings[24]
      , (ImageView) bindings[8]
      , (bindings[4] != null) ? IncludeBinding.bind((View) bindings[4]) : null
      , (bindings[5] != null) ? IncludeBinding.bind((View) bindings[5]) : null
      , (ConstraintLayout) bindings[6]
      , (LinearLayout) bindings[1]
      , (LinearLayout) bindings[3]
      , (LinearLayout) bindings[18]
      , (RadioButton) bindings[20]
      , (RadioButton) bindings[19]
      , (RadioButton) bindings[21]
      , (ScrollView) bindings[10]
      , (TextInputLayout) bindings[13]
      , (TextInputLayout) bindings[2]
      , (TextInputLayout) bindings[23]
      , (FrameLayout) bindings[7]
      , (TextView) bindings[12]
      , (TextView) bindings[17]
      , (TextView) bindings[15]
      , (TextView) bindings[22]
      , (TextView) bindings[9]
      , (TextView) bindings[11]
      );
    // These tags were only needed to locate the views; only the root keeps a tag, set by
    // setRootTag, which ties this binding to its root view.
    this.textInputLayout1.setTag(null);
    this.linearLayout.setTag(null);
    this.linearLayout1.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Field initializers have already run, so this replaces -1L with 0x4 and queues the first
    // binding pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any dirty bit is set, including the initial -1L.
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
        // 0x4 is the full-invalidate bit; it lies inside executeBindings' 0x7 mask, so every
        // binding is recomputed.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the label flow, is observed; any other slot reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((MutableStateFlow) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(MutableStateFlow ViewModel, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1; returning true lets ViewDataBinding
    // schedule a rebind, while other field ids are ignored.
    if (fieldId == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and clearing under the lock means a change arriving during this pass sets a
    // fresh bit and triggers another pass instead of being lost.
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SignUpViewModel ViewModel = this.viewModel;
    InputLabel ViewModelLabelStateValue = null;
    MutableStateFlow ViewModelLabelState = null;

    // Mask 0x7 covers bit 0x1 from onChangeViewModel, bit 0x4 from invalidateAll, and bit 0x2,
    // which only the initial -1L sets. Example: a flow emission leaves dirtyFlags at 0x1, 0x1 &
    // 0x7 is nonzero, and the label is re-read.
    if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.preferredNameLabel
                    ViewModelLabelState = ViewModel.getPreferredNameLabel();
                }
        // Re-registering on each pass moves the observer to the current flow; with no view model
        // the argument is null and slot 0 stops observing.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelLabelState);


                if (ViewModelLabelState != null) {
                    // read ViewModel.preferredNameLabel.value
                    ViewModelLabelStateValue = (InputLabel) ViewModelLabelState.getValue();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

        // applyError still runs when the view model or its flow is null, receiving a null label.
        InputLabelBindings.applyError(this.textInputLayout1, ViewModelLabelStateValue);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
