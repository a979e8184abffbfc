/*
 * Connects three flows of a BookingDetailViewModel to the layout: the value from getErrorMessage
 * is passed to the included error layout's setError, while the Boolean values from getRefreshing
 * and getErrorMessageFlow decide the visibility of the animation view and the ComposeView. Callers
 * raise bits in dirtyFlags through setViewModel, invalidateAll or flow emissions reported to
 * onFieldChange; executeBindings takes and resets those bits, then reads, re-registers and applies
 * only the flows the bits select. Because the error layout is included as its own binding, every
 * invalidation, pending check, lifecycle owner and execution pass is forwarded to it as well.
 */
package app.booking.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import ui.inputlabel.ViewVisibility;
import common.ErrorLayoutBinding;
import app.imagepager.DesignSystemIds;
import app.ui3.GetgoError;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import resources.BindingVariables;
import app.booking3.BookingDetailViewModel;
import app.booking3.BookingViewModel;

public class ViewModelLottieComposeBinding extends LottieComposeViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Bit meanings: 0x1 and 0x4 and 0x8 are the three flows in slots 0, 2 and 3, 0x2 the error
   * layout, 0x10 a new view model, 0x20 a full invalidate.
   */
  private long dirtyFlags = -1L;

  static {
    // Four binding slots, where the root in slot 0 includes layout_error and its binding is stored
    // at index 3, the slot cast to ErrorLayoutBinding below.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"layout_error"}, new int[] {3}, new int[] {DesignSystemIds.layoutError});
    // With no id table, slots 1 and 2 are filled from the views' layout tags, which the
    // constructor clears after the casts.
    sViewsWithIds = null;
  }

  public ViewModelLottieComposeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewModelLottieComposeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing 4 reserves one observer slot for each id switched on in onFieldChange.
    super(bindingComponent, root, 4
        , (ComposeView) bindings[1]
        , (ErrorLayoutBinding) bindings[3]
        , (LottieAnimationView) bindings[2]
        );
    this.composeView.setTag(null);
    // Registers this binding as the error layout's container, so rebinds the nested binding asks
    // for are routed through here.
    setContainedBinding(errorLayout);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.animationView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x20 suffices because each of the masks 0x31, 0x34 and 0x38 contains it,
      // forcing all three flows to be read again.
      dirtyFlags = 0x20L;
    }
    // Invalidating the nested binding as well ensures executeBindingsOn redraws it in full on the
    // next pass.
    errorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work counts even when it sits only in the included binding.
    if (errorLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // Ids line up with the registrations in executeBindings: slot 0 holds the getErrorMessage
    // flow, 2 the getRefreshing flow, 3 the getErrorMessageFlow flow.
    switch (localFieldId) {
      case 0: {
        return onChangeResultState((MutableStateFlow) object, fieldId);
      }
      case 1: {
        return onChangeErrorLayout((ErrorLayoutBinding) object, fieldId);
      }
      case 2: {
        return onChangeRefreshing((MutableStateFlow) object, fieldId);
      }
      case 3: {
        return onChangeFlagState((StateFlow) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeResultState(MutableStateFlow ViewModelresultState,
      int fieldId) {
    // Any fieldId other than _all is ignored and returns false; for _all the bit is added without
    // clearing others, and true tells ViewDataBinding to request a rebind.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeErrorLayout(ErrorLayoutBinding ErrorLayoutlayoutError, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        // No mask in executeBindings contains 0x2, so this bit alone changes no view of this
        // binding.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRefreshing(MutableStateFlow ViewModelrefreshing, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFlagState(StateFlow ViewModelflagState, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included error layout gets the same owner, keeping its observers on the same lifecycle.
    errorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable BookingDetailViewModel ViewModel) {
    // Adding 0x10 makes every mask match on the next pass, so each flow is fetched afresh from the
    // new model. A null model is allowed and leads to null flow registrations and null or false
    // values.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying then zeroing inside the lock means bits raised during this pass are kept for a later
    // rebind rather than lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean ViewModelFlagStateGet = null;
    Boolean ViewModelFlagStateBoolean = false;
    boolean ViewModelRefreshingBoolean = false;
    Boolean ViewModelRefreshingGet = null;
    GetgoError ViewModelResultStateGet = null;
    BookingViewModel viewModel = this.viewModel;

    // The outer test 0x3d covers every read block; for example after setViewModel alone dirtyFlags
    // is 0x10, and 0x10 & 0x31, 0x10 & 0x34 and 0x10 & 0x38 are all non-zero, so all three blocks
    // run.
    if ((dirtyFlags & 0x3dL) != 0) {



        if ((dirtyFlags & 0x31L) != 0) {
                MutableStateFlow ViewModelResultState = null;

                if (viewModel != null) {
                    // read viewModel.resultState
                    ViewModelResultState = viewModel.getErrorMessage();
                }
                // Moves the slot 0 registration onto the current flow, so its emissions arrive at
                // onFieldChange as local field 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelResultState);

                if (ViewModelResultState != null) {
                    // read viewModel.resultState.getValue()
                    ViewModelResultStateGet = (GetgoError) ViewModelResultState.getValue();
                }
        }

        if ((dirtyFlags & 0x34L) != 0) {
                MutableStateFlow ViewModelRefreshing = null;

                if (viewModel != null) {
                    // read viewModel.refreshing
                    ViewModelRefreshing = viewModel.getRefreshing();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, ViewModelRefreshing);

                if (ViewModelRefreshing != null) {
                    // read viewModel.refreshing.getValue()
                    ViewModelRefreshingGet = (Boolean) ViewModelRefreshing.getValue();
                }
                // A null Boolean, whether from no model, no flow or a null value, unboxes to
                // false.
                ViewModelRefreshingBoolean = ViewDataBinding.safeUnbox(ViewModelRefreshingGet);
        }

        if ((dirtyFlags & 0x38L) != 0) {
                StateFlow ViewModelFlagState = null;

                if (viewModel != null) {
                    // read viewModel.flagState
                    ViewModelFlagState = viewModel.getErrorMessageFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, ViewModelFlagState);

                if (ViewModelFlagState != null) {
                    // read viewModel.flagState.getValue()
                    ViewModelFlagStateGet = (Boolean) ViewModelFlagState.getValue();
                }
                ViewModelFlagStateBoolean = ViewDataBinding.safeUnbox(ViewModelFlagStateGet);
        }
    }
    // Each view is set under the same mask that guarded its read, so values are applied only from
    // blocks that ran.
    if ((dirtyFlags & 0x38L) != 0) {
        ViewVisibility.setViewVisible(this.composeView, ViewModelFlagStateBoolean);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        this.errorLayout.setError(ViewModelResultStateGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        ViewVisibility.setViewVisible(this.animationView, ViewModelRefreshingBoolean);
    }
    // Executes the nested error layout's pending bindings on every pass, independent of this
    // binding's bits.
    ViewDataBinding.executeBindingsOn(errorLayout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
