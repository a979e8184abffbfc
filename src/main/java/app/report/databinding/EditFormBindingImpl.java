/*
 * Binds a PaymentViewModel to the views of one form layout by watching its StateFlows and pushing
 * their values into view visibility, enabled state, checked state, text and input-label styling.
 * Construction maps the inflated tree into a 37-slot array, hands views to the superclass and
 * schedules a full pass with invalidateAll. Changes become bits in mDirtyFlags: onFieldChange sets
 * one bit per observed flow slot, setViewModel sets bit 19 and invalidateAll sets bit 20.
 * executeBindings snapshots and clears those bits under the lock, re-registers and reads just the
 * flows whose bits are set, then updates only the views tied to those bits.
 */
package app.report.databinding;

import androidx.annotation.Nullable;
import dialog.BindingConstants;
import dialog.ViewIds;

import app.payment.PaymentViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common2.ViewBindingsKt;
import ui.inputlabel.InputLabel;
import ui.inputlabel.InputLabelBindings;
import ui.inputlabel.ViewVisibility;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

public class EditFormBindingImpl extends AbstractReportFormBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to resolve.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views found by id rather than by layout tag. mapBindings
     * uses it to place them in slots 22 to 36, after the tagged views in slots 0 to 21.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fifteen entries, one for each slot from 22 through 36. Each slot number must match the
        // bindings index the private constructor casts for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.progressLayout, 22);
        sViewsWithIds.put(ViewIds.clearNameIcon, 23);
        sViewsWithIds.put(ViewIds.scrollView, 24);
        sViewsWithIds.put(ViewIds.messageInput, 25);
        sViewsWithIds.put(ViewIds.emailInput, 26);
        sViewsWithIds.put(ViewIds.nameInput, 27);
        sViewsWithIds.put(ViewIds.footerText, 28);
        sViewsWithIds.put(ViewIds.labelText, 29);
        sViewsWithIds.put(ViewIds.overlay, 30);
        sViewsWithIds.put(ViewIds.clearPhoneIcon, 31);
        sViewsWithIds.put(ViewIds.helperText, 32);
        sViewsWithIds.put(ViewIds.divider, 33);
        sViewsWithIds.put(ViewIds.linkText, 34);
        sViewsWithIds.put(ViewIds.descriptionText, 35);
        sViewsWithIds.put(ViewIds.warningText, 36);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayout detailsLayout;
    /**
     * The outermost view, taken from slot 0. The constructor passes its root argument to
     * setRootTag separately.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout root;
    /**
     * Taken from slot 18; its visibility follows the flow registered in slot 10.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout contentLayout;

    /**
     * One bit per reason to rebind, as listed in the flag mapping below. It starts with every bit
     * set, and the constructor's invalidateAll replaces that with bit 20 alone. Apart from this
     * initializer, it is read and written only inside synchronized(this) blocks.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a 37-element array, slots 0 to 36, with the tagged views
     * and the views listed in sViewsWithIds. The private constructor then takes views from that
     * array by index.
     */
    public EditFormBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private EditFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observed local fields, matching slots 0 to 18 that onFieldChange
        // dispatches on and executeBindings registers. Each argument is cast from its array slot,
        // so this order must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 19
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[33]
            , (com.google.android.material.textfield.TextInputEditText) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[31]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ScrollView) bindings[24]
            , (android.view.View) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            );
        // Clears each tagged view's layout tag after mapBindings has used it to place the view.
        // Every view cleared here except the root receives a value in executeBindings.
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.formCard.setTag(null);
        this.headerLayout.setTag(null);
        this.bodyLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.clearEmailIcon.setTag(null);
        // Slots 0, 3 and 18 are the only indexes from 0 to 36 not passed to the superclass
        // constructor. They are kept in this class's private fields instead.
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.contentLayout.setTag(null);
        this.detailsLayout = (android.widget.LinearLayout) bindings[3];
        this.detailsLayout.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.nameLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.messageLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        this.counterText.setTag(null);
        this.noteText.setTag(null);
        this.statusText.setTag(null);
        // After the root is tagged with this binding, invalidateAll sets bit 20 and requests the
        // first full pass.
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName(((StateFlow<Integer>) object), fieldId);
            case 1 :
                return onChangeViewModelCode(((StateFlow<Boolean>) object), fieldId);
            case 2 :
                return onChangeViewModelError(((MutableStateFlow<InputLabel>) object), fieldId);
            case 3 :
                return onChangeViewModelSelected(((StateFlow<Boolean>) object), fieldId);
            case 4 :
                return onChangeViewModelLabel(((StateFlow<String>) object), fieldId);
            case 5 :
                return onChangeViewModelChecked(((StateFlow<Boolean>) object), fieldId);
            case 6 :
                return onChangeViewModelHint(((MutableStateFlow<InputLabel>) object), fieldId);
            case 7 :
                return onChangeViewModelLoading(((StateFlow<Boolean>) object), fieldId);
            case 8 :
                return onChangeViewModelCard(((MutableStateFlow<InputLabel>) object), fieldId);
            case 9 :
                return onChangeViewModelSubtitle(((StateFlow<Integer>) object), fieldId);
            case 10 :
                return onChangeViewModelFocused(((StateFlow<Boolean>) object), fieldId);
            case 11 :
                return onChangeViewModelAmount(((StateFlow<Boolean>) object), fieldId);
            case 12 :
                return onChangeViewModelNotes(((StateFlow<Boolean>) object), fieldId);
            case 13 :
                return onChangeViewModelCount(((StateFlow<Boolean>) object), fieldId);
            case 14 :
                return onChangeViewModelVisible(((StateFlow<Boolean>) object), fieldId);
            case 15 :
                return onChangeViewModelDate(((StateFlow<Boolean>) object), fieldId);
            case 16 :
                return onChangeViewModelEnabled(((StateFlow<Boolean>) object), fieldId);
            case 17 :
                return onChangeViewModelPrice(((StateFlow<Boolean>) object), fieldId);
            case 18 :
                return onChangeViewModelIcon(((MutableStateFlow<InputLabel>) object), fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only when fieldId equals BindingConstants.ALL, then returns true;
     * any other fieldId leaves the flags alone and returns false. Follow the slot number, not the
     * handler name: slot 0 holds getTitleResFlow.
     */
    private boolean onChangeViewModelName(StateFlow<Integer> ViewModelName, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(StateFlow<Boolean> ViewModelCode, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(MutableStateFlow<InputLabel> ViewModelError, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(StateFlow<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(StateFlow<Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocused(StateFlow<Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(StateFlow<Boolean> ViewModelCount, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(StateFlow<Boolean> ViewModelAmount, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotes(StateFlow<Boolean> ViewModelNotes, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(StateFlow<Boolean> ViewModelDate, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(StateFlow<Boolean> ViewModelPrice, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(MutableStateFlow<InputLabel> ViewModelIcon, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 handler, bit 0x80 = 1 << 7, even though it appears after the slot 18 handler in the
     * file.
     */
    private boolean onChangeViewModelLoading(StateFlow<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(StateFlow<String> ViewModelLabel, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(StateFlow<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(StateFlow<Integer> ViewModelSubtitle, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCard(MutableStateFlow<InputLabel> ViewModelCard, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(StateFlow<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(MutableStateFlow<InputLabel> ViewModelHint, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable PaymentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a flow change that lands while views are
        // being updated sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every step of this pass uses the same view model, even if setViewModel
        // runs meanwhile.
        PaymentViewModel ViewModel = this.viewModel;
        // These defaults apply when a slot is not dirty or its flow is null: null for objects,
        // false for booleans and 0 for the int.
        Integer ViewModelIsDefaultGetValue = null;
        boolean ViewModelCardValidGetValue = false;
        InputLabel ViewModelCvvLabelStateGetValue = null;
        boolean ViewModelDefaultGetValue = false;
        String ViewModelPaymentInfoGetValue = null;
        boolean ViewModelPaymentGetValue = false;
        InputLabel ViewModelExpiryLabelStateGetValue = null;
        boolean ViewModelSubmitGetValue = false;
        InputLabel ViewModelCardNumberLabelStateGetValue = null;
        int ViewModelLoadingGetValue = 0;
        boolean ViewModelEventGetValue = false;
        boolean ViewModelDeleteGetValue = false;
        boolean ViewModelIsLoadingGetValue = false;
        boolean ViewModelCardGetValue = false;
        boolean ViewModelSetDefaultGetValue = false;
        boolean ViewModelSetDefaultGetValueNot = false;
        boolean ViewModelButtonEnabledGetValue = false;
        boolean ViewModelBelviRixFlowGetValue = false;
        boolean ViewModelBelviRixStateGetValue = false;
        InputLabel ViewModelNameLabelStateGetValue = null;
        // 0x1fffff covers bits 0 to 20, every bit in the mapping. When all of them are clear, none
        // of the fetch blocks or view steps below run.
        if ((dirtyFlags & 0x1fffffL) != 0) {

                // Each block's mask is its slot bit plus 0x180000, bits 19 and 20, so a new view
                // model or invalidateAll refreshes every slot. Example: with only slot 0 dirty,
                // 0x1 & 0x180001 = 0x1, so this block runs while blocks whose masks lack bit 0 are
                // skipped.
                if ((dirtyFlags & 0x180001L) != 0) {
                        StateFlow<Integer> ViewModelIsDefault = null;
                        if (ViewModel != null) {
                            ViewModelIsDefault = ViewModel.getTitleResFlow();
                        }
                        // Ties slot 0, the localFieldId that later reaches onFieldChange, to the
                        // current flow, or to null when there is no view model. This is repeated
                        // on each pass that covers the slot because the view model may have
                        // changed.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelIsDefault);

                        if (ViewModelIsDefault != null) {
                            ViewModelIsDefaultGetValue = ViewModelIsDefault.getValue();
                        }
                }
                if ((dirtyFlags & 0x180002L) != 0) {
                        StateFlow<Boolean> ViewModelCardValid = null;
                        if (ViewModel != null) {
                            ViewModelCardValid = ViewModel.getCardValidFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ViewModelCardValid);

                        // safeUnbox turns a null flow or null value into false, so a missing flow
                        // reads as not visible instead of failing to unbox.
                        ViewModelCardValidGetValue = ViewDataBinding.safeUnbox(ViewModelCardValid != null ? ViewModelCardValid.getValue() : null);
                }
                if ((dirtyFlags & 0x180004L) != 0) {
                        MutableStateFlow<InputLabel> ViewModelCvvLabelState = null;
                        if (ViewModel != null) {
                            ViewModelCvvLabelState = ViewModel.getCvvLabel();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, ViewModelCvvLabelState);

                        if (ViewModelCvvLabelState != null) {
                            ViewModelCvvLabelStateGetValue = ViewModelCvvLabelState.getValue();
                        }
                }
                if ((dirtyFlags & 0x180008L) != 0) {
                        StateFlow<Boolean> ViewModelDefault = null;
                        if (ViewModel != null) {
                            // isCardModeFlow is registered in five slots, 3, 5, 7, 10 and 15. Each
                            // has its own dirty bit and drives its own view step.
                            ViewModelDefault = ViewModel.isCardModeFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, ViewModelDefault);

                        ViewModelDefaultGetValue = ViewDataBinding.safeUnbox(ViewModelDefault != null ? ViewModelDefault.getValue() : null);
                }
                if ((dirtyFlags & 0x180010L) != 0) {
                        StateFlow<String> ViewModelPaymentInfo = null;
                        if (ViewModel != null) {
                            ViewModelPaymentInfo = ViewModel.getPaymentDisplayState();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, ViewModelPaymentInfo);

                        if (ViewModelPaymentInfo != null) {
                            ViewModelPaymentInfoGetValue = ViewModelPaymentInfo.getValue();
                        }
                }
                if ((dirtyFlags & 0x180020L) != 0) {
                        StateFlow<Boolean> ViewModelPayment = null;
                        if (ViewModel != null) {
                            ViewModelPayment = ViewModel.isCardModeFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, ViewModelPayment);

                        ViewModelPaymentGetValue = ViewDataBinding.safeUnbox(ViewModelPayment != null ? ViewModelPayment.getValue() : null);
                }
                if ((dirtyFlags & 0x180040L) != 0) {
                        MutableStateFlow<InputLabel> ViewModelExpiryLabelState = null;
                        if (ViewModel != null) {
                            ViewModelExpiryLabelState = ViewModel.getCardExpiryLabel();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 6, ViewModelExpiryLabelState);

                        if (ViewModelExpiryLabelState != null) {
                            ViewModelExpiryLabelStateGetValue = ViewModelExpiryLabelState.getValue();
                        }
                }
                if ((dirtyFlags & 0x180080L) != 0) {
                        StateFlow<Boolean> ViewModelSubmit = null;
                        if (ViewModel != null) {
                            ViewModelSubmit = ViewModel.isCardModeFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 7, ViewModelSubmit);

                        ViewModelSubmitGetValue = ViewDataBinding.safeUnbox(ViewModelSubmit != null ? ViewModelSubmit.getValue() : null);
                }
                if ((dirtyFlags & 0x180100L) != 0) {
                        MutableStateFlow<InputLabel> ViewModelCardNumberLabelState = null;
                        if (ViewModel != null) {
                            ViewModelCardNumberLabelState = ViewModel.getCardNumberLabel();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 8, ViewModelCardNumberLabelState);

                        if (ViewModelCardNumberLabelState != null) {
                            ViewModelCardNumberLabelStateGetValue = ViewModelCardNumberLabelState.getValue();
                        }
                }
                if ((dirtyFlags & 0x180200L) != 0) {
                        StateFlow<Integer> ViewModelLoading = null;
                        if (ViewModel != null) {
                            // Slot 9 is assigned null even when a view model exists, so its
                            // registration is always null and ViewModelLoadingGetValue stays 0.
                            ViewModelLoading = null;
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 9, ViewModelLoading);

                        ViewModelLoadingGetValue = ViewDataBinding.safeUnbox(ViewModelLoading != null ? ViewModelLoading.getValue() : null);
                }
                if ((dirtyFlags & 0x180400L) != 0) {
                        StateFlow<Boolean> ViewModelEvent = null;
                        if (ViewModel != null) {
                            ViewModelEvent = ViewModel.isCardModeFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 10, ViewModelEvent);

                        ViewModelEventGetValue = ViewDataBinding.safeUnbox(ViewModelEvent != null ? ViewModelEvent.getValue() : null);
                }
                if ((dirtyFlags & 0x180800L) != 0) {
                        StateFlow<Boolean> ViewModelDelete = null;
                        if (ViewModel != null) {
                            ViewModelDelete = ViewModel.isMethodLoading();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 11, ViewModelDelete);

                        ViewModelDeleteGetValue = ViewDataBinding.safeUnbox(ViewModelDelete != null ? ViewModelDelete.getValue() : null);
                }
                if ((dirtyFlags & 0x181000L) != 0) {
                        StateFlow<Boolean> ViewModelIsLoading = null;
                        if (ViewModel != null) {
                            // getCardStateFlow fills slot 17 as well. Slot 12 drives the
                            // visibility of nameLayout and subtitleText, and slot 17 drives the
                            // enabled state of phoneInput.
                            ViewModelIsLoading = ViewModel.getCardStateFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 12, ViewModelIsLoading);

                        ViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(ViewModelIsLoading != null ? ViewModelIsLoading.getValue() : null);
                }
                if ((dirtyFlags & 0x182000L) != 0) {
                        StateFlow<Boolean> ViewModelCard = null;
                        if (ViewModel != null) {
                            ViewModelCard = ViewModel.getShowAddCardFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 13, ViewModelCard);

                        ViewModelCardGetValue = ViewDataBinding.safeUnbox(ViewModelCard != null ? ViewModelCard.getValue() : null);
                }
                if ((dirtyFlags & 0x184000L) != 0) {
                        StateFlow<Boolean> ViewModelSetDefault = null;
                        if (ViewModel != null) {
                            ViewModelSetDefault = ViewModel.getBelviRixFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 14, ViewModelSetDefault);

                        ViewModelSetDefaultGetValue = ViewDataBinding.safeUnbox(ViewModelSetDefault != null ? ViewModelSetDefault.getValue() : null);
                        // The negated copy lets bodyLayout and detailsLayout take opposite
                        // visibility from the one flow in slot 14. With true, bodyLayout gets true
                        // and detailsLayout gets false; a null flow gives false and true.
                        ViewModelSetDefaultGetValueNot = ViewDataBinding.safeUnbox(!ViewModelSetDefaultGetValue);
                }
                if ((dirtyFlags & 0x188000L) != 0) {
                        StateFlow<Boolean> ViewModelButtonEnabled = null;
                        if (ViewModel != null) {
                            ViewModelButtonEnabled = ViewModel.isCardModeFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 15, ViewModelButtonEnabled);

                        ViewModelButtonEnabledGetValue = ViewDataBinding.safeUnbox(ViewModelButtonEnabled != null ? ViewModelButtonEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x190000L) != 0) {
                        StateFlow<Boolean> ViewModelBelviRixFlow = null;
                        if (ViewModel != null) {
                            ViewModelBelviRixFlow = ViewModel.getGetSetDefaultStateFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 16, ViewModelBelviRixFlow);

                        ViewModelBelviRixFlowGetValue = ViewDataBinding.safeUnbox(ViewModelBelviRixFlow != null ? ViewModelBelviRixFlow.getValue() : null);
                }
                if ((dirtyFlags & 0x1a0000L) != 0) {
                        StateFlow<Boolean> ViewModelBelviRixState = null;
                        if (ViewModel != null) {
                            ViewModelBelviRixState = ViewModel.getCardStateFlow();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 17, ViewModelBelviRixState);

                        ViewModelBelviRixStateGetValue = ViewDataBinding.safeUnbox(ViewModelBelviRixState != null ? ViewModelBelviRixState.getValue() : null);
                }
                if ((dirtyFlags & 0x1c0000L) != 0) {
                        MutableStateFlow<InputLabel> ViewModelNameLabelState = null;
                        if (ViewModel != null) {
                            ViewModelNameLabelState = ViewModel.getCardHolderNameLabel();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 18, ViewModelNameLabelState);

                        if (ViewModelNameLabelState != null) {
                            ViewModelNameLabelStateGetValue = ViewModelNameLabelState.getValue();
                        }
                }
        }
        // View steps reuse the fetch masks, so a view is written only when the value it reads was
        // refreshed in this pass.
        if ((dirtyFlags & 0x180002L) != 0) {
            ViewVisibility.setViewVisible(this.submitButton, ViewModelCardValidGetValue);
        }
        // cancelButton takes its visibility from slot 7, its enabled state from slot 15 and its
        // background from slot 9, each updated independently of the others.
        if ((dirtyFlags & 0x180080L) != 0) {
            ViewVisibility.setViewVisible(this.cancelButton, ViewModelSubmitGetValue);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            this.cancelButton.setEnabled(ViewModelButtonEnabledGetValue);
        }
        // The extra != 0 test skips setBackgroundColorRes when there is no resource id, which
        // includes the 0 read from a null flow.
        if ((dirtyFlags & 0x180200L) != 0 && ViewModelLoadingGetValue != 0) {
            ViewBindingsKt.setBackgroundColorRes(this.cancelButton, ViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            ViewVisibility.setViewVisible(this.formCard, ViewModelPaymentGetValue);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            ViewVisibility.setViewVisible(this.headerLayout, ViewModelDefaultGetValue);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            ViewVisibility.setViewVisible(this.bodyLayout, ViewModelSetDefaultGetValue);
            ViewVisibility.setViewVisible(this.detailsLayout, ViewModelSetDefaultGetValueNot);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            this.phoneInput.setEnabled(ViewModelBelviRixStateGetValue);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            ViewVisibility.setViewVisible(this.clearEmailIcon, ViewModelDeleteGetValue);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            ViewVisibility.setViewVisible(this.contentLayout, ViewModelEventGetValue);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            // Checked state follows slot 16, getGetSetDefaultStateFlow; a null flow reads as false
            // and unchecks the box.
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, ViewModelBelviRixFlowGetValue);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            // One InputLabel value styles a layout through applyError and a text view through
            // applyLabel. The pairs are nameLayout and subtitleText from slot 8, emailLayout and
            // hintText from slot 6, phoneLayout and errorText from slot 18, and messageLayout and
            // counterText from slot 2. A missing flow passes null to both calls.
            InputLabelBindings.applyError(this.nameLayout, ViewModelCardNumberLabelStateGetValue);
            InputLabelBindings.applyLabel(this.subtitleText, ViewModelCardNumberLabelStateGetValue);
        }
        // Visibility of nameLayout and subtitleText comes from bit 12, independent of their
        // label state on bit 8.
        if ((dirtyFlags & 0x181000L) != 0) {
            ViewVisibility.setViewVisible(this.nameLayout, ViewModelIsLoadingGetValue);
            ViewVisibility.setViewVisible(this.subtitleText, ViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            InputLabelBindings.applyError(this.emailLayout, ViewModelExpiryLabelStateGetValue);
            InputLabelBindings.applyLabel(this.hintText, ViewModelExpiryLabelStateGetValue);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            InputLabelBindings.applyError(this.phoneLayout, ViewModelNameLabelStateGetValue);
            InputLabelBindings.applyLabel(this.errorText, ViewModelNameLabelStateGetValue);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            InputLabelBindings.applyError(this.messageLayout, ViewModelCvvLabelStateGetValue);
            InputLabelBindings.applyLabel(this.counterText, ViewModelCvvLabelStateGetValue);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            ViewVisibility.setViewVisible(this.titleText, ViewModelCardGetValue);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            // noteText receives the String from slot 4 unchanged, or null when the flow or the
            // view model is missing.
            TextViewBindingAdapter.setText(this.noteText, ViewModelPaymentInfoGetValue);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // statusText receives the Integer from slot 0, which stays null when there is no flow
            // to read.
            ViewBindingsKt.setTextRes(this.statusText, ViewModelIsDefaultGetValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ViewModel.titleResFlow
        flag 1 (0x2L): ViewModel.cardValidFlow
        flag 2 (0x4L): ViewModel.cvvLabel
        flag 3 (0x8L): ViewModel.isCardModeFlow
        flag 4 (0x10L): ViewModel.paymentDisplayState
        flag 5 (0x20L): ViewModel.isCardModeFlow
        flag 6 (0x40L): ViewModel.cardExpiryLabel
        flag 7 (0x80L): ViewModel.isCardModeFlow
        flag 8 (0x100L): ViewModel.cardNumberLabel
        flag 9 (0x200L): none (always registered as null)
        flag 10 (0x400L): ViewModel.isCardModeFlow
        flag 11 (0x800L): ViewModel.isMethodLoading
        flag 12 (0x1000L): ViewModel.cardStateFlow
        flag 13 (0x2000L): ViewModel.showAddCardFlow
        flag 14 (0x4000L): ViewModel.belviRixFlow
        flag 15 (0x8000L): ViewModel.isCardModeFlow
        flag 16 (0x10000L): ViewModel.getSetDefaultStateFlow
        flag 17 (0x20000L): ViewModel.cardStateFlow
        flag 18 (0x40000L): ViewModel.cardHolderNameLabel
        flag 19 (0x80000L): ViewModel
        flag 20 (0x100000L): null
    flag mapping end*/
    // end

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
