/*
 * Keeps the booking detail screen's views in step with a BookingDetailViewModel through Android
 * data binding. Each of twenty state flows on the view model owns one bit of a dirty mask, and
 * when a flow emits, onFieldChange sets that bit. executeBindings then reads and clears the mask
 * under the object lock, re-reads only the flows whose bit is set, registers them again, and
 * pushes their values into visibility toggles and text views. setViewModel and invalidateAll each
 * set a bit that every mask in executeBindings includes, so either one forces a full refresh of
 * all views and all flow registrations.
 */
package app.booking.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import booking.detail.BookingDetailViewModel;

import res.BR;
import res.ViewIds;

import sg.bravetor.domain.models.booking.BookingDetail;
import sg.bravetor.domain.models.booking.BookingStatus;
import sg.bravetor.domain.models.rent.CarDetails;

import ui.inputlabel.ViewVisibility;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Extends MainBinding, which holds the view fields the constructor passes in and the mViewModel
 * field; this subclass adds the dirty-bit bookkeeping and the mapping from each flow to its views.
 */
public class BookingDetailBinding extends MainBinding {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Covers slots 25 to 71 of the bindings array; slots 0 to 24 are not in this map and are
     * filled by mapBindings from the views' binding tags.
     */
    private static final SparseIntArray viewIdToIndex;
    /**
     * Bits 0 to 19 stand for the twenty observed flows, bit 20 (1048576) for a new view model and
     * bit 21 (2097152) for invalidateAll. Starting at -1 sets every bit, so hasPendingBindings
     * reports true even before the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    /**
     * Slot 0 of the bindings array, the layout's root view, kept here because it is not among the
     * views handed to MainBinding.
     */
    private final ConstraintLayout rootLayout;

    // Views without bindings, mapped to their index in the bindings array
    static {
        viewIdToIndex = new SparseIntArray();
        // Each index here must match the cast at the same index in the constructor's super call;
        // for example ViewIds.barrier maps to 67, and bindings[67] is the value passed as the
        // Barrier.
        viewIdToIndex.put(ViewIds.relativeContainer, 25);
        viewIdToIndex.put(ViewIds.imageOne, 26);
        viewIdToIndex.put(ViewIds.imageTwo, 27);
        viewIdToIndex.put(ViewIds.swipeRefresh, 28);
        viewIdToIndex.put(ViewIds.rowOne, 29);
        viewIdToIndex.put(ViewIds.sectionOne, 30);
        viewIdToIndex.put(ViewIds.imageThree, 31);
        viewIdToIndex.put(ViewIds.composeOne, 32);
        viewIdToIndex.put(ViewIds.rowTwo, 33);
        viewIdToIndex.put(ViewIds.textOne, 34);
        viewIdToIndex.put(ViewIds.rowThree, 35);
        viewIdToIndex.put(ViewIds.textTwo, 36);
        viewIdToIndex.put(ViewIds.rowFour, 37);
        viewIdToIndex.put(ViewIds.textThree, 38);
        viewIdToIndex.put(ViewIds.rowFive, 39);
        viewIdToIndex.put(ViewIds.textFour, 40);
        viewIdToIndex.put(ViewIds.textFive, 41);
        viewIdToIndex.put(ViewIds.textSix, 42);
        viewIdToIndex.put(ViewIds.rowSix, 43);
        viewIdToIndex.put(ViewIds.textSeven, 44);
        viewIdToIndex.put(ViewIds.textEight, 45);
        viewIdToIndex.put(ViewIds.textNine, 46);
        viewIdToIndex.put(ViewIds.rowSeven, 47);
        viewIdToIndex.put(ViewIds.textTen, 48);
        viewIdToIndex.put(ViewIds.textEleven, 49);
        viewIdToIndex.put(ViewIds.rowEight, 50);
        viewIdToIndex.put(ViewIds.viewPager, 51);
        viewIdToIndex.put(ViewIds.dotsIndicator, 52);
        viewIdToIndex.put(ViewIds.composeTwo, 53);
        viewIdToIndex.put(ViewIds.textTwelve, 54);
        viewIdToIndex.put(ViewIds.sectionTwo, 55);
        viewIdToIndex.put(ViewIds.textThirteen, 56);
        viewIdToIndex.put(ViewIds.lottieAnimation, 57);
        viewIdToIndex.put(ViewIds.frameContainer, 58);
        viewIdToIndex.put(ViewIds.fragmentContainer, 59);
        viewIdToIndex.put(ViewIds.textFourteen, 60);
        viewIdToIndex.put(ViewIds.textFifteen, 61);
        viewIdToIndex.put(ViewIds.plainView, 62);
        viewIdToIndex.put(ViewIds.textSixteen, 63);
        viewIdToIndex.put(ViewIds.imageButton, 64);
        viewIdToIndex.put(ViewIds.imageFour, 65);
        viewIdToIndex.put(ViewIds.textSeventeen, 66);
        viewIdToIndex.put(ViewIds.barrier, 67);
        viewIdToIndex.put(ViewIds.buttonOne, 68);
        viewIdToIndex.put(ViewIds.buttonTwo, 69);
        viewIdToIndex.put(ViewIds.textEighteen, 70);
        viewIdToIndex.put(ViewIds.composeThree, 71);
    }

    /**
     * mapBindings walks the view tree once and returns a 72-slot array, indexes 0 to 71, which the
     * private constructor then casts into typed view fields.
     */
    public BookingDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 72, includedLayouts, viewIdToIndex));
    }

    private BookingDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument 20 is the number of local field ids, matching the twenty flow slots 0 to 19
        // that onFieldChange handles. The casts follow the order of MainBinding's constructor
        // parameters, so moving a view there means moving its index here; a mismatched index fails
        // with a ClassCastException when the binding is created unless both views share a type.
        super(bindingComponent, view, 20, (Barrier) bindings[67], (MaterialButton) bindings[8], (MaterialButton) bindings[69], (MaterialButton) bindings[6], (MaterialButton) bindings[23], (MaterialButton) bindings[7], (MaterialButton) bindings[11], (MaterialButton) bindings[68], (ConstraintLayout) bindings[55], (ConstraintLayout) bindings[22], (ComposeView) bindings[53], (ComposeView) bindings[71], (ComposeView) bindings[32], (DotsIndicator) bindings[52], (View) bindings[62], (ImageButton) bindings[12], (ImageButton) bindings[64], (ImageView) bindings[26], (FrameLayout) bindings[58], (ImageView) bindings[31], (ImageView) bindings[27], (ImageView) bindings[65], (TextView) bindings[38], (TextView) bindings[54], (LinearLayout) bindings[50], (ConstraintLayout) bindings[21], (LinearLayout) bindings[29], (LinearLayout) bindings[39], (LinearLayout) bindings[37], (LinearLayout) bindings[35], (LinearLayout) bindings[43], (LinearLayout) bindings[47], (ConstraintLayout) bindings[30], (LinearLayout) bindings[33], (RelativeLayout) bindings[25], (LottieAnimationView) bindings[57], (FragmentContainerView) bindings[59], (ViewPager) bindings[51], (RelativeLayout) bindings[20], (RelativeLayout) bindings[14], (RelativeLayout) bindings[19], (RelativeLayout) bindings[18], (RelativeLayout) bindings[17], (RelativeLayout) bindings[16], (RelativeLayout) bindings[15], (RecyclerView) bindings[13], (NestedScrollView) bindings[2], (SwipeRefreshLayout) bindings[28], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[61], (TextView) bindings[10], (TextView) bindings[63], (TextView) bindings[56], (TextView) bindings[70], (TextView) bindings[42], (TextView) bindings[41], (TextView) bindings[40], (TextView) bindings[44], (TextView) bindings[48], (TextView) bindings[36], (TextView) bindings[66], (TextView) bindings[45], (TextView) bindings[46], (TextView) bindings[60], (TextView) bindings[49], (TextView) bindings[34], (TextView) bindings[5], (FrameLayout) bindings[24]);
        // The twenty-five views cleared from here on are the twenty-four that executeBindings
        // writes to plus the root, so the binding tags that mapBindings read are removed from
        // exactly the views this class drives.
        this.primaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.quaternaryButton.setTag(null);
        this.actionButton.setTag(null);
        this.cancelButton.setTag(null);
        this.headerLayout.setTag(null);
        this.backButton.setTag(null);
        this.bodyLayout.setTag(null);
        // Slot 0 is cast to ConstraintLayout and gets the same tag clearing as the other bound
        // views.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.cardOne.setTag(null);
        this.cardTwo.setTag(null);
        this.cardThree.setTag(null);
        this.cardFour.setTag(null);
        this.cardFive.setTag(null);
        this.cardSix.setTag(null);
        this.cardSeven.setTag(null);
        this.recyclerView.setTag(null);
        this.scrollView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelSix.setTag(null);
        this.labelTwentyTwo.setTag(null);
        this.footerFrame.setTag(null);
        // Links the root view back to this binding so the binding can later be found from the
        // view.
        setRootTag(view);
        // Sets bit 21 and schedules the first pass, so every flow is registered and every view is
        // set once; with no view model yet, each flow is null and each visibility flag renders as
        // false.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Any nonzero bit means some source changed since the last executeBindings, which zeroes
        // the mask.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 21 alone is enough because every mask in
            // executeBindings includes it, so the pass that follows re-reads every flow and sets
            // every view, covering whatever bits were pending before.
            this.dirtyFlags = 2097152L;
        }
        // requestRebind schedules executeBindings instead of running it inline here.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot a flow was registered under in executeBindings, and it
        // routes to the handler that sets bit 1 << id. Ids 2 and 11 hold a read-only StateFlow and
        // the rest hold a MutableStateFlow, so each cast must match what was registered in that
        // slot.
        if (localFieldId == 0) {
            return onChangeObservable0((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeObservable1((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeObservable2((StateFlow) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeObservable3((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeObservable4((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 5) {
            return onChangeObservable5((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 6) {
            return onChangeObservable6((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 7) {
            return onChangeObservable7((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 8) {
            return onChangeObservable8((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 9) {
            return onChangeObservable9((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 10) {
            return onChangeObservable10((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 11) {
            return onChangeObservable11((StateFlow) object, fieldId);
        }
        if (localFieldId == 12) {
            return onChangeObservable12((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 13) {
            return onChangeObservable13((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 14) {
            return onChangeObservable14((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 15) {
            return onChangeObservable15((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 16) {
            return onChangeObservable16((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 17) {
            return onChangeObservable17((MutableStateFlow) object, fieldId);
        }
        if (localFieldId == 18) {
            return onChangeObservable18((MutableStateFlow) object, fieldId);
        }
        // Any id outside 0 to 19 was never registered by this class, so it reports no change and
        // sets no bit.
        if (localFieldId != 19) {
            return false;
        }
        return onChangeObservable19((MutableStateFlow) object, fieldId);
    }

    /**
     * Every handler in this group follows one pattern: any field id other than BR.all returns
     * false and leaves the mask alone, otherwise it ORs 1 << n into dirtyFlags, here 1 << 0 = 1,
     * and returns true so the framework schedules a rebind.
     */
    private boolean onChangeObservable0(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        // The lock guards dirtyFlags against executeBindings, which reads and zeroes it under the
        // same monitor; an emission that arrives during a pass sets its bit again and is picked up
        // by the next pass.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeObservable1(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same pattern for a read-only StateFlow: bit 2 (value 4) is the isLocked flow, which drives
     * bodyLayout.
     */
    private boolean onChangeObservable2(StateFlow valueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeObservable3(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeObservable4(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeObservable5(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeObservable6(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 7 (128) is the showSharing flow, which drives quaternaryButton.
     */
    private boolean onChangeObservable7(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeObservable8(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeObservable9(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeObservable10(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 11 (2048) is the isDetailReady flow, the second read-only StateFlow.
     */
    private boolean onChangeObservable11(StateFlow valueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeObservable12(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    private boolean onChangeObservable13(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Bit 14 (16384) is the showLock flow, which drives cardSix.
     */
    private boolean onChangeObservable14(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        return true;
    }

    private boolean onChangeObservable15(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768;
        }
        return true;
    }

    private boolean onChangeObservable16(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 65536;
        }
        return true;
    }

    private boolean onChangeObservable17(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 131072;
        }
        return true;
    }

    private boolean onChangeObservable18(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Bit 19 (524288) is the highest flow bit; bit 20 above it is reserved for setViewModel.
     */
    private boolean onChangeObservable19(MutableStateFlow mutableValueFlow, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 524288;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is this layout's only variable.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value bound under BR.viewModel is not a
            // BookingDetailViewModel; null passes the cast and leaves every flow unregistered on
            // the next pass.
            setViewModel((BookingDetailViewModel) variable);
            return true;
        }
        // Any other variable id is not part of this layout, and false tells the caller the value
        // was not taken.
        return false;
    }

    @Override // app.booking.ui.MainBinding
    public void setViewModel(BookingDetailViewModel deviceInputViewModel) {
        this.mViewModel = deviceInputViewModel;
        synchronized (this) {
            // Bit 20 is in every mask in executeBindings, so a new view model makes the next pass
            // re-read all twenty flows and move each slot's registration from the old view model's
            // flows to the new ones.
            this.dirtyFlags |= 1048576;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules the pass that acts on bit 20.
        super.requestRebind();
    }

    /**
     * Every flow-reading block sits inside the outer all-bits test and uses the same mask as the
     * view-setting test that consumes its value, so a local is never applied to a view without
     * first being read in the same pass. A visibility flag left at its false default only reaches
     * a view when the view model, the flow or the flow's value is null.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Snapshot and clear in one locked step: bits set after this point belong to the next
            // pass, not to this one.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local so the whole pass works against a single view model even if
        // setViewModel is called meanwhile.
        BookingDetailViewModel deviceInputViewModel = this.mViewModel;
        boolean showLockReady = false;
        boolean showIgnition = false;
        boolean isLocked = false;
        boolean showSessionEnded = false;
        boolean showHazard = false;
        boolean showUnlock = false;
        String bookingIdText = null;
        String vehicleName = null;
        String plateNumber = null;
        String statusText = null;
        boolean showSharing = false;
        boolean isTokenProvider = false;
        boolean isConnecting = false;
        boolean showCancel = false;
        boolean isDetailReady = false;
        boolean isCompleted = false;
        String parkingAddress = null;
        boolean showLock = false;
        boolean canConnect = false;
        boolean isConfirmed = false;
        boolean showEndSession = false;
        boolean canCancel = false;
        boolean showHeadlights = false;
        // 4194303 is 2^22 - 1, every bit from 0 to 21, so this block runs whenever any source is
        // dirty.
        if ((4194303 & dirty) != 0) {
            // Each mask is 3145728 (bits 20 and 21) plus one flow bit; here 3145728 + 1 picks bit
            // 0, so the showLockReady flow is re-read when it emitted, when the view model changed
            // or on invalidateAll, and skipped otherwise.
            if ((dirty & 3145729) != 0) {
                MutableStateFlow showLockReadyFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowLockReady() : null;
                // Registering under slot 0 routes this flow's emissions back to onFieldChange with
                // id 0; passing null, as happens with no view model, drops any earlier
                // registration in that slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, showLockReadyFlow);
                // safeUnbox turns a null Boolean into false, so a missing view model or a flow
                // holding null hides the view.
                showLockReady = ViewDataBinding.safeUnbox(showLockReadyFlow != null ? (Boolean) showLockReadyFlow.getValue() : null);
            }
            // Worked example: when only the showIgnition flow emits, onChangeObservable1 leaves
            // dirty = 2; 3145730 & 2 = 2 so this block runs, while 3145729 & 2 = 0 skips the block
            // above, and below only cancelButton and backButton are updated.
            if ((dirty & 3145730) != 0) {
                MutableStateFlow showIgnitionFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowIgnition() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showIgnitionFlow);
                showIgnition = ViewDataBinding.safeUnbox(showIgnitionFlow != null ? (Boolean) showIgnitionFlow.getValue() : null);
            }
            if ((dirty & 3145732) != 0) {
                StateFlow isLockedFlow = deviceInputViewModel != null ? deviceInputViewModel.isLocked() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isLockedFlow);
                isLocked = ViewDataBinding.safeUnbox(isLockedFlow != null ? (Boolean) isLockedFlow.getValue() : null);
            }
            if ((dirty & 3145736) != 0) {
                MutableStateFlow showSessionEndedFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowSessionEnded() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, showSessionEndedFlow);
                showSessionEnded = ViewDataBinding.safeUnbox(showSessionEndedFlow != null ? (Boolean) showSessionEndedFlow.getValue() : null);
            }
            if ((dirty & 3145744) != 0) {
                MutableStateFlow showHazardFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowHazard() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, showHazardFlow);
                showHazard = ViewDataBinding.safeUnbox(showHazardFlow != null ? (Boolean) showHazardFlow.getValue() : null);
            }
            if ((dirty & 3145760) != 0) {
                MutableStateFlow showUnlockFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowUnlock() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, showUnlockFlow);
                showUnlock = ViewDataBinding.safeUnbox(showUnlockFlow != null ? (Boolean) showUnlockFlow.getValue() : null);
            }
            if ((dirty & 3145792) != 0) {
                // The booking detail is the only flow that feeds several text views: one emission
                // under bit 6 (64) recomputes all four booking texts together.
                MutableStateFlow bookingState = deviceInputViewModel != null ? deviceInputViewModel.getBookingState() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, bookingState);
                // The flow's value is cast to BookingDetail, so the view model's booking flow must
                // hold that type or null.
                BookingDetail value = bookingState != null ? (BookingDetail) bookingState.getValue() : null;
                CarDetails vehicle = null;
                BookingStatus status = null;
                String bookingNo = null;
                // A null BookingDetail leaves vehicle, status and booking number null, and a null
                // vehicle in turn leaves make, model and plate null.
                if (value != null) {
                    vehicle = value.getVehicle();
                    status = value.getStatus();
                    bookingNo = value.getBookingNo();
                }
                String vehicleModelName = null;
                String vehicleMakeName = null;
                if (vehicle != null) {
                    vehicleModelName = vehicle.getVehicleModelName();
                    vehicleMakeName = vehicle.getVehicleMakeName();
                    plateNumber = vehicle.getPlateNumber();
                }
                // The status label shows BookingStatus.toString(), so its wording is whatever that
                // type renders.
                statusText = status != null ? status.toString() : null;
                // Both texts are built by plain concatenation, for example booking number X gives
                // "Booking ID: X", and make M with model N gives "M N".
                bookingIdText = "Booking ID: " + bookingNo;
                vehicleName = (vehicleMakeName + " ") + vehicleModelName;
            }
            if ((dirty & 3145856) != 0) {
                MutableStateFlow showSharingFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowSharing() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, showSharingFlow);
                showSharing = ViewDataBinding.safeUnbox(showSharingFlow != null ? (Boolean) showSharingFlow.getValue() : null);
            }
            if ((dirty & 3145984) != 0) {
                // Bit 8 (256), slot 8: the isTokenProvider flow drives headerLayout.
                MutableStateFlow isTokenProviderFlow = deviceInputViewModel != null ? deviceInputViewModel.isTokenProvider() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, isTokenProviderFlow);
                isTokenProvider = ViewDataBinding.safeUnbox(isTokenProviderFlow != null ? (Boolean) isTokenProviderFlow.getValue() : null);
            }
            if ((dirty & 3146240) != 0) {
                // Bit 9 (512), slot 9: the isConnecting flow drives scrollView.
                MutableStateFlow isConnectingFlow = deviceInputViewModel != null ? deviceInputViewModel.isConnecting() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, isConnectingFlow);
                isConnecting = ViewDataBinding.safeUnbox(isConnectingFlow != null ? (Boolean) isConnectingFlow.getValue() : null);
            }
            if ((dirty & 3146752) != 0) {
                MutableStateFlow showCancelFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowCancel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, showCancelFlow);
                showCancel = ViewDataBinding.safeUnbox(showCancelFlow != null ? (Boolean) showCancelFlow.getValue() : null);
            }
            if ((dirty & 3147776) != 0) {
                StateFlow isDetailReadyFlow = deviceInputViewModel != null ? deviceInputViewModel.isDetailReady() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, isDetailReadyFlow);
                isDetailReady = ViewDataBinding.safeUnbox(isDetailReadyFlow != null ? (Boolean) isDetailReadyFlow.getValue() : null);
            }
            if ((dirty & 3149824) != 0) {
                MutableStateFlow isCompletedFlow = deviceInputViewModel != null ? deviceInputViewModel.isCompleted() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, isCompletedFlow);
                isCompleted = ViewDataBinding.safeUnbox(isCompletedFlow != null ? (Boolean) isCompletedFlow.getValue() : null);
            }
            if ((dirty & 3153920) != 0) {
                MutableStateFlow parkingAddressFlow = deviceInputViewModel != null ? deviceInputViewModel.getParkingAddress() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, parkingAddressFlow);
                // The parking address is the only flow read as a String rather than a Boolean, so
                // it is not unboxed, and a null value reaches labelFour as null text.
                parkingAddress = parkingAddressFlow != null ? (String) parkingAddressFlow.getValue() : null;
            }
            if ((dirty & 3162112) != 0) {
                MutableStateFlow showLockFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowLock() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, showLockFlow);
                showLock = ViewDataBinding.safeUnbox(showLockFlow != null ? (Boolean) showLockFlow.getValue() : null);
            }
            if ((dirty & 3178496) != 0) {
                // Bit 15 (32768), slot 15: the canConnect flow drives cardThree.
                MutableStateFlow canConnectFlow = deviceInputViewModel != null ? deviceInputViewModel.getCanConnect() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, canConnectFlow);
                canConnect = ViewDataBinding.safeUnbox(canConnectFlow != null ? (Boolean) canConnectFlow.getValue() : null);
            }
            if ((dirty & 3211264) != 0) {
                MutableStateFlow isConfirmedFlow = deviceInputViewModel != null ? deviceInputViewModel.isConfirmed() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, isConfirmedFlow);
                isConfirmed = ViewDataBinding.safeUnbox(isConfirmedFlow != null ? (Boolean) isConfirmedFlow.getValue() : null);
            }
            if ((dirty & 3276800) != 0) {
                MutableStateFlow showEndSessionFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowEndSession() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 17, showEndSessionFlow);
                showEndSession = ViewDataBinding.safeUnbox(showEndSessionFlow != null ? (Boolean) showEndSessionFlow.getValue() : null);
            }
            if ((dirty & 3407872) != 0) {
                MutableStateFlow canCancelFlow = deviceInputViewModel != null ? deviceInputViewModel.getCanCancel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 18, canCancelFlow);
                canCancel = ViewDataBinding.safeUnbox(canCancelFlow != null ? (Boolean) canCancelFlow.getValue() : null);
            }
            if ((dirty & 3670016) != 0) {
                // Bit 19, slot 19: the showHeadlights flow drives recyclerView's visibility.
                MutableStateFlow showHeadlightsFlow = deviceInputViewModel != null ? deviceInputViewModel.getShowHeadlights() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 19, showHeadlightsFlow);
                showHeadlights = ViewDataBinding.safeUnbox(showHeadlightsFlow != null ? (Boolean) showHeadlightsFlow.getValue() : null);
            }
        }
        // The apply phase tests the same masks as the read phase, so each view changes only when
        // its own flow bit, bit 20 or bit 21 is dirty; here 3145728 + 4096 picks bit 12,
        // isCompleted.
        if ((dirty & 3149824) != 0) {
            ViewVisibility.setViewVisible(this.primaryButton, isCompleted);
        }
        if ((dirty & 3145729) != 0) {
            ViewVisibility.setViewVisible(this.tertiaryButton, showLockReady);
        }
        if ((dirty & 3145856) != 0) {
            ViewVisibility.setViewVisible(this.quaternaryButton, showSharing);
        }
        if ((dirty & 3276800) != 0) {
            ViewVisibility.setViewVisible(this.actionButton, showEndSession);
        }
        // One flag, showIgnition, drives both cancelButton and backButton, so this binding always
        // shows or hides them together.
        if ((dirty & 3145730) != 0) {
            ViewVisibility.setViewVisible(this.cancelButton, showIgnition);
            ViewVisibility.setViewVisible(this.backButton, showIgnition);
        }
        if ((dirty & 3145984) != 0) {
            ViewVisibility.setViewVisible(this.headerLayout, isTokenProvider);
        }
        if ((dirty & 3145732) != 0) {
            // 3145732 = 3145728 + 4 picks bit 2, the read-only isLocked flow.
            ViewVisibility.setViewVisible(this.bodyLayout, isLocked);
        }
        if ((dirty & 3211264) != 0) {
            ViewVisibility.setViewVisible(this.cardOne, isConfirmed);
        }
        if ((dirty & 3407872) != 0) {
            ViewVisibility.setViewVisible(this.cardTwo, canCancel);
        }
        if ((dirty & 3178496) != 0) {
            ViewVisibility.setViewVisible(this.cardThree, canConnect);
        }
        if ((dirty & 3146752) != 0) {
            ViewVisibility.setViewVisible(this.cardFour, showCancel);
        }
        if ((dirty & 3145744) != 0) {
            ViewVisibility.setViewVisible(this.cardFive, showHazard);
        }
        if ((dirty & 3162112) != 0) {
            ViewVisibility.setViewVisible(this.cardSix, showLock);
        }
        if ((dirty & 3145760) != 0) {
            ViewVisibility.setViewVisible(this.cardSeven, showUnlock);
        }
        if ((dirty & 3670016) != 0) {
            ViewVisibility.setViewVisible(this.recyclerView, showHeadlights);
        }
        if ((dirty & 3146240) != 0) {
            ViewVisibility.setViewVisible(this.scrollView, isConnecting);
        }
        // All four booking texts are set together because one BookingDetail value produces them in
        // the read phase above.
        if ((dirty & 3145792) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, bookingIdText);
            TextViewBindingAdapter.setText(this.labelTwo, vehicleName);
            TextViewBindingAdapter.setText(this.labelThree, plateNumber);
            TextViewBindingAdapter.setText(this.labelTwentyTwo, statusText);
        }
        // 3153920 = 3145728 + 8192 picks bit 13, the parking address flow.
        if ((dirty & 3153920) != 0) {
            TextViewBindingAdapter.setText(this.labelFour, parkingAddress);
        }
        // 3145736 = 3145728 + 8 picks bit 3; labelSix is the only text view here whose visibility,
        // not text, is bound.
        if ((dirty & 3145736) != 0) {
            ViewVisibility.setViewVisible(this.labelSix, showSessionEnded);
        }
        if ((dirty & 3147776) != 0) {
            // isDetailReady comes from a read-only StateFlow under bit 11 (2048), and it is the
            // only flag that drives the footer frame.
            ViewVisibility.setViewVisible(this.footerFrame, isDetailReady);
        }
    }

}
