/*
 * Binds the eight StateFlows of a RentViewModel presenter to the views of a layout: a status text,
 * its color and background tint, a container's visibility, an image URL, a plate number and a date
 * note. setPresenter and invalidateAll set bits in mDirtyFlags and request a rebind, and each flow
 * change comes in through onFieldChange, which sets that flow's bit. executeBindings then takes
 * and clears the bits under the instance lock. It re-reads and re-registers only the flows whose
 * masks match, and writes only the views those flows feed.
 */
package app.ui.binding;

import app.carpark.state.BindingVariables;
import app.carpark.state.ColorRes;
import app.carpark.state.IdRes;
import app.carpark.state.StringRes;
import kotlinx.coroutines.flow.StateFlow;
import app.rent.RentViewModel;
import ui.inputlabel.ViewVisibility;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

public class ListItemBinding extends DetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings fills. Indices 6 to 47 come
     * from this table, while 0 to 5 are absent here and are filled from the layout's own binding
     * tags. This is why the constructor clears tags on exactly six views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(IdRes.frameMain, 6);
        sViewsWithIds.put(IdRes.fragmentContainer, 7);
        sViewsWithIds.put(IdRes.topImage, 8);
        sViewsWithIds.put(IdRes.topButtonLayout, 9);
        sViewsWithIds.put(IdRes.topButtonIcon, 10);
        sViewsWithIds.put(IdRes.infoLayout, 11);
        sViewsWithIds.put(IdRes.infoText, 12);
        sViewsWithIds.put(IdRes.animationView, 13);
        sViewsWithIds.put(IdRes.footerText, 14);
        sViewsWithIds.put(IdRes.contentLayout, 15);
        sViewsWithIds.put(IdRes.mainCard, 16);
        sViewsWithIds.put(IdRes.linearRow, 17);
        sViewsWithIds.put(IdRes.firstRowLayout, 18);
        sViewsWithIds.put(IdRes.firstRowIcon, 19);
        sViewsWithIds.put(IdRes.firstRowTitle, 20);
        sViewsWithIds.put(IdRes.firstRowValue, 21);
        sViewsWithIds.put(IdRes.divider, 22);
        sViewsWithIds.put(IdRes.secondRowLayout, 23);
        sViewsWithIds.put(IdRes.secondRowIcon, 24);
        sViewsWithIds.put(IdRes.secondRowTitle, 25);
        sViewsWithIds.put(IdRes.secondRowValue, 26);
        sViewsWithIds.put(IdRes.overlay, 27);
        sViewsWithIds.put(IdRes.thirdRowLayout, 28);
        sViewsWithIds.put(IdRes.thirdRowIcon, 29);
        sViewsWithIds.put(IdRes.thirdRowTitle, 30);
        sViewsWithIds.put(IdRes.thirdRowValue, 31);
        sViewsWithIds.put(IdRes.rowsNoteText, 32);
        sViewsWithIds.put(IdRes.infoCard, 33);
        sViewsWithIds.put(IdRes.infoCardLayout, 34);
        sViewsWithIds.put(IdRes.infoCardDivider, 35);
        sViewsWithIds.put(IdRes.infoCardTitle, 36);
        sViewsWithIds.put(IdRes.infoCardSubtitle, 37);
        sViewsWithIds.put(IdRes.infoCardValue, 38);
        sViewsWithIds.put(IdRes.infoCardLabel, 39);
        sViewsWithIds.put(IdRes.infoCardIcon, 40);
        sViewsWithIds.put(IdRes.bottomCard, 41);
        sViewsWithIds.put(IdRes.bottomCardLayout, 42);
        sViewsWithIds.put(IdRes.bottomCardIcon, 43);
        sViewsWithIds.put(IdRes.bottomCardCompose, 44);
        sViewsWithIds.put(IdRes.bottomFrame, 45);
        sViewsWithIds.put(IdRes.progressBar, 46);
        sViewsWithIds.put(IdRes.bottomCompose, 47);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Bits 0x1 to 0x80 stand for slots 0 to 7, one flow each, 0x100 marks a new presenter, and
     * 0x200 is the full-refresh bit set by invalidateAll. Starting at -1 makes every bit pending
     * until the constructor's invalidateAll replaces the value with 0x200.
     */
    private long mDirtyFlags = -1L;

    public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the array length, one more than the highest index (47) in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, which matches cases 0 to 7 in onFieldChange and the
        // slot numbers given to updateStateFlowRegistration. Each cast takes a bindings index for
        // one DetailBinding constructor parameter. If either list is reordered, the wrong view
        // lands in a field or the cast throws ClassCastException.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.compose.ui.platform.ComposeView) bindings[44]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.compose.ui.platform.ComposeView) bindings[47]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[27]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[46]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[35]
            , (android.widget.FrameLayout) bindings[45]
            );
        // Clears the binding tags that mapBindings read, so these views' tags are free for other
        // use once lookup is done.
        this.contentContainer.setTag(null);
        this.moreIcon.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.noteText.setTag(null);
        this.labelText.setTag(null);
        // Stores this binding on the root view, so a lookup from the root, such as
        // DataBindingUtil.getBinding, returns this instance.
        setRootTag(root);
        // invalidate target to trigger databinding rerender
        invalidateAll();
    }
    /**
     * Bit 0x200 alone forces a full refresh, because every mask tested in executeBindings includes
     * it: 0x3ff, 0x341, 0x302, 0x304, 0x308, 0x310, 0x320 and 0x380. Assigning the value rather
     * than OR-ing it drops other pending bits, but 0x200 covers all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the initial -1 and the refresh bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * index is the slot a flow was registered under in executeBindings: 0 getStatusTxtNxtFlow, 1
     * getStatusTxtFlow, 2 isOngoingFlow, 3 getShowActiveFlow, 4 getImageUrlFlow, 5
     * getPlateNumberFlow, 6 getNoDateFlow and 7 getNoDateTxtFlow. Match each handler by its slot
     * number, not its name. An unknown slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeViewModelTitle((StateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((StateFlow) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((StateFlow) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((StateFlow) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((StateFlow) object, fieldId);
            case 5 :
                return onChangeViewModelSelected((StateFlow) object, fieldId);
            case 6 :
                return onChangeViewModelIcon((StateFlow) object, fieldId);
            case 7 :
                return onChangeViewModelColor((StateFlow) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the flow registered first in executeBindings, and a change sets bit 0x1. A
     * change is recorded only when reported under BindingVariables._all. Returning true tells
     * the base class that a rebind is needed.
     */
    private boolean onChangeViewModelTitle(StateFlow ViewModelTitle, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 1 to 7 repeat slot 0's pattern, each with the next bit up: slot 1 sets 0x2, slot 2
     * sets 0x4, and so on up to slot 7, which sets 0x80.
     */
    private boolean onChangeViewModelSubtitle(StateFlow ViewModelSubtitle, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(StateFlow ViewModelEnabled, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(StateFlow ViewModelVisible, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(StateFlow ViewModelLoading, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(StateFlow ViewModelSelected, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (the date flow, slot 6) is inside mask 0x341, so a date change reruns the
     * confirmed-status step. That step then sets 0x4000 or 0x8000, which causes the date note to
     * be formatted again.
     */
    private boolean onChangeViewModelIcon(StateFlow ViewModelIcon, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(StateFlow ViewModelColor, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * mPresenter is declared in DetailBinding. Bit 0x100 is in every per-flow mask, so a new
     * presenter makes executeBindings read all eight flows from it and move every slot's
     * registration to them. With a null presenter, each slot is registered with null and every
     * value reads as null or false.
     */
    @Override
    public void setPresenter(@Nullable app.rent.RentViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits inside one lock means that a flow change arriving while
        // views are being written sets a fresh bit for the next pass. Without this, a later clear
        // could wipe that change out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RentViewModel presenter1 = this.mPresenter;
        java.lang.String statusText;
        boolean active;
        java.lang.String imageUrl;
        java.lang.String plateNumber;
        int ongoingTextColor;
        int confirmedTint;
        boolean hasConfirmedStatus;

        // 0x3ff covers bits 0x1 through 0x200, which are all the bits that can be set from outside
        // this method. Higher bits are set only locally, below.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x341 is 0x200 | 0x100 | 0x40 | 0x1, meaning refresh, a new presenter, the date flow
            // in slot 6, or this flow in slot 0. A null flow, or a null value inside it, unboxes
            // to false.
            long hasConfirmedStatusDirty = dirtyFlags & 0x341L;
            if (hasConfirmedStatusDirty != 0) {
                StateFlow hasConfirmedStatusFlow = presenter1 != null ? presenter1.getStatusTxtNxtFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, hasConfirmedStatusFlow);
                hasConfirmedStatus = ViewDataBinding.safeUnbox(hasConfirmedStatusFlow != null ? (Boolean) hasConfirmedStatusFlow.getValue() : null);
                if (hasConfirmedStatusDirty != 0) {
                    if (hasConfirmedStatus) {
                        // Exactly one of 0x8000 (true) or 0x4000 (false) is set, so the date block
                        // formats only the string that will be shown. For example, a true value
                        // sets 0x8000: confirmedNote is built and unconfirmedNote stays null.
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                hasConfirmedStatus = false;
            }

            // Mask 0x302 means refresh, presenter, or slot 1. Each block like this re-registers
            // its slot, which moves the listener onto the current presenter's flow, and then reads
            // the current value.
            if ((dirtyFlags & 0x302L) != 0) {
                StateFlow statusTextFlow = presenter1 != null ? presenter1.getStatusTxtFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, statusTextFlow);
                statusText = statusTextFlow != null ? (String) statusTextFlow.getValue() : null;
            } else {
                statusText = null;
            }

            long isOngoingDirty = dirtyFlags & 0x304L;
            if (isOngoingDirty != 0) {
                StateFlow isOngoingFlow = presenter1 != null ? presenter1.isOngoingFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isOngoingFlow);
                boolean isOngoing = ViewDataBinding.safeUnbox(isOngoingFlow != null ? (Boolean) isOngoingFlow.getValue() : null);
                if (isOngoingDirty != 0) {
                    dirtyFlags |= isOngoing ? 0x2000L : 0x1000L;
                }
                // A true value picks colorOngoingText, and false or null picks colorDefaultText.
                // The color is resolved through subtitleText's resources, so it follows that
                // view's context.
                ongoingTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, isOngoing ? ColorRes.colorOngoingText : ColorRes.colorDefaultText);
            } else {
                ongoingTextColor = 0;
            }

            // Slot 3 drives whether constraintRoot is visible, and a missing flow or null value
            // counts as false.
            if ((dirtyFlags & 0x308L) != 0) {
                StateFlow activeFlow = presenter1 != null ? presenter1.getShowActiveFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, activeFlow);
                active = ViewDataBinding.safeUnbox(activeFlow != null ? (Boolean) activeFlow.getValue() : null);
            } else {
                active = false;
            }

            if ((dirtyFlags & 0x310L) != 0) {
                StateFlow imageUrlFlow = presenter1 != null ? presenter1.getImageUrlFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, imageUrlFlow);
                imageUrl = imageUrlFlow != null ? (String) imageUrlFlow.getValue() : null;
            } else {
                imageUrl = null;
            }

            if ((dirtyFlags & 0x320L) != 0) {
                StateFlow plateNumberFlow = presenter1 != null ? presenter1.getPlateNumberFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, plateNumberFlow);
                plateNumber = plateNumberFlow != null ? (String) plateNumberFlow.getValue() : null;
            } else {
                plateNumber = null;
            }

            // Mask 0x380 means refresh, presenter, or slot 7. The Boolean picks the tint: true
            // gives colorConfirmedTint, while false or null gives colorPendingTint.
            long isConfirmedDirty = dirtyFlags & 0x380L;
            if (isConfirmedDirty != 0) {
                StateFlow isConfirmedFlow = presenter1 != null ? presenter1.getNoDateTxtFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, isConfirmedFlow);
                boolean isConfirmed = ViewDataBinding.safeUnbox(isConfirmedFlow != null ? (Boolean) isConfirmedFlow.getValue() : null);
                if (isConfirmedDirty != 0) {
                    dirtyFlags |= isConfirmed ? 0x800L : 0x400L;
                }
                confirmedTint = ViewDataBinding.getColorFromResource(this.subtitleText, isConfirmed ? ColorRes.colorConfirmedTint : ColorRes.colorPendingTint);
            } else {
                confirmedTint = 0;
            }
        } else {
            // These are placeholders only. Every view write below uses the same mask as the value
            // it reads, so these defaults, like the ones in the inner else branches, never reach a
            // view.
            statusText = null;
            hasConfirmedStatus = false;
            ongoingTextColor = 0;
            active = false;
            imageUrl = null;
            plateNumber = null;
            confirmedTint = 0;
        }

        // the date is formatted with one of two strings, picked by the confirmed status
        java.lang.String confirmedNote;
        java.lang.String unconfirmedNote;
        // 0xc000 is set only by the confirmed-status step above. Slot 6 is therefore registered
        // and read here only on a pass where that step ran.
        if ((dirtyFlags & 0xc000L) != 0) {
            StateFlow dateFlow = presenter1 != null ? presenter1.getNoDateFlow() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 6, dateFlow);
            java.lang.String date = dateFlow != null ? (String) dateFlow.getValue() : null;
            // The date string is placed into the chosen format resource, which is read through
            // noteText's resources. Only the format whose bit is set gets built.
            confirmedNote = ((dirtyFlags & 0x8000L) != 0) ? String.format(noteText.getResources().getString(StringRes.confirmedDateFormat), date) : null;
            unconfirmedNote = ((dirtyFlags & 0x4000L) != 0) ? String.format(noteText.getResources().getString(StringRes.unconfirmedDateFormat), date) : null;
        } else {
            confirmedNote = null;
            unconfirmedNote = null;
        }
        // Uses the same mask as the confirmed-status step, so note is chosen only when
        // hasConfirmedStatus was actually read on this pass. Otherwise noteText keeps its current
        // text.
        long noteDirty = dirtyFlags & 0x341L;
        java.lang.String note;
        if (noteDirty != 0) {
            note = hasConfirmedStatus ? confirmedNote : unconfirmedNote;
        } else {
            note = null;
        }

        // Each write repeats the mask of the value it uses, so a pass caused by one flow touches
        // only that flow's views. For example, a change in slot 5 alone (0x20) updates labelText
        // and nothing else.
        if ((dirtyFlags & 0x310L) != 0) {
            app.common2.ViewBindingsKt.loadImageUrl(this.moreIcon, imageUrl);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewVisibility.setViewVisible(this.constraintRoot, active);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            int r = ViewDataBinding.getBuildSdkInt();
            // setBackgroundTintList exists only from API 21 onward, so older devices skip the
            // tint.
            if (r >= 21) {
                this.subtitleText.setBackgroundTintList(Converters.convertColorToColorStateList(confirmedTint));
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, statusText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.subtitleText.setTextColor(ongoingTextColor);
        }
        if (noteDirty != 0) {
            TextViewBindingAdapter.setText(this.noteText, note);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, plateNumber);
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
