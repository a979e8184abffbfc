/*
 * Builds the concrete binding for the car-details layout. A static table maps 64 view ids to slots
 * 1 to 64. The public constructor has the library walk the root's tree into a 65-slot array using
 * that table. The private constructor casts each slot to its type and passes the slots, in order,
 * to the base constructor, keeping slot 0 as the root. mDirtyFlags records whether a binding pass
 * is pending: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. A binding pass writes no view property and no observable field is
 * tracked.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DetailViewBindingImpl extends DetailViewBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its slot in the array that mapBindings fills; slot 0 is reserved
     * for the root, so the listed slots start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.flList, 1);
        sViewsWithIds.put(res.ViewIds.vwBackground, 2);
        sViewsWithIds.put(res.ViewIds.tvTimeTags, 3);
        sViewsWithIds.put(res.ViewIds.tvCall2, 4);
        sViewsWithIds.put(res.ViewIds.ivAdd, 5);
        sViewsWithIds.put(res.ViewIds.tvPopularDate, 6);
        sViewsWithIds.put(res.ViewIds.view, 7);
        sViewsWithIds.put(res.ViewIds.composeFooter, 8);
        sViewsWithIds.put(res.ViewIds.tvContentLabel, 9);
        sViewsWithIds.put(res.ViewIds.tvAddedTime, 10);
        sViewsWithIds.put(res.ViewIds.tvNotificationLabel, 11);
        sViewsWithIds.put(res.ViewIds.tvNotification, 12);
        sViewsWithIds.put(res.ViewIds.tvHideHeader, 13);
        sViewsWithIds.put(res.ViewIds.tvHiddenWarning, 14);
        sViewsWithIds.put(res.ViewIds.tvLabel, 15);
        sViewsWithIds.put(res.ViewIds.llEndTimeLabel, 16);
        sViewsWithIds.put(res.ViewIds.tvEndDate, 17);
        sViewsWithIds.put(res.ViewIds.tvHidden, 18);
        sViewsWithIds.put(res.ViewIds.tvStartTimeLabel, 19);
        sViewsWithIds.put(res.ViewIds.tvEndTime, 20);
        sViewsWithIds.put(res.ViewIds.tvHiddenRows, 21);
        sViewsWithIds.put(res.ViewIds.llContainer, 22);
        sViewsWithIds.put(res.ViewIds.tvEndTimeLabel, 23);
        sViewsWithIds.put(res.ViewIds.addToListButton, 24);
        sViewsWithIds.put(res.ViewIds.detailsLayout, 25);
        sViewsWithIds.put(res.ViewIds.vpGeneral, 26);
        sViewsWithIds.put(res.ViewIds.dotsIndicator, 27);
        sViewsWithIds.put(res.ViewIds.tvAddEndTime, 28);
        sViewsWithIds.put(res.ViewIds.tvTimeTag, 29);
        sViewsWithIds.put(res.ViewIds.tvHiddenTime, 30);
        sViewsWithIds.put(res.ViewIds.tvHideTimeUntilNow, 31);
        sViewsWithIds.put(res.ViewIds.realEstatePfd, 32);
        sViewsWithIds.put(res.ViewIds.tvTimeEdit, 33);
        sViewsWithIds.put(res.ViewIds.tvHideTimeInfo, 34);
        sViewsWithIds.put(res.ViewIds.tvHideNumber, 35);
        sViewsWithIds.put(res.ViewIds.locationImageView, 36);
        sViewsWithIds.put(res.ViewIds.tvTimeText, 37);
        sViewsWithIds.put(res.ViewIds.tvAddedLabel, 38);
        sViewsWithIds.put(res.ViewIds.tvAddLabel, 39);
        sViewsWithIds.put(res.ViewIds.thumbnailImage, 40);
        sViewsWithIds.put(res.ViewIds.composeDetail, 41);
        sViewsWithIds.put(res.ViewIds.tvCall, 42);
        sViewsWithIds.put(res.ViewIds.llHidden, 43);
        // This id comes from a different R class than the others. The table only stores its int
        // value, so that value must equal the id the map view carries in the inflated layout.
        sViewsWithIds.put(sg.bravetor.book.R.id.map, 44);
        sViewsWithIds.put(res.ViewIds.tvContentText, 45);
        sViewsWithIds.put(res.ViewIds.tvHideTimeTimeText, 46);
        sViewsWithIds.put(res.ViewIds.tvDateEdit, 47);
        sViewsWithIds.put(res.ViewIds.dummy, 48);
        sViewsWithIds.put(res.ViewIds.tvDateTag, 49);
        sViewsWithIds.put(res.ViewIds.tvDateLabel, 50);
        sViewsWithIds.put(res.ViewIds.buyButton, 51);
        sViewsWithIds.put(res.ViewIds.ibBack, 52);
        sViewsWithIds.put(res.ViewIds.ibForward, 53);
        sViewsWithIds.put(res.ViewIds.tvHideTimeTimeTag, 54);
        sViewsWithIds.put(res.ViewIds.tvStrokeTwo, 55);
        sViewsWithIds.put(res.ViewIds.realEstatePromotionBanner, 56);
        sViewsWithIds.put(res.ViewIds.tvAddEndTimeLabel, 57);
        sViewsWithIds.put(res.ViewIds.tvHideTimeLabel, 58);
        sViewsWithIds.put(res.ViewIds.tvTime, 59);
        sViewsWithIds.put(res.ViewIds.roomsImage, 60);
        sViewsWithIds.put(res.ViewIds.tvDateUntilNow, 61);
        sViewsWithIds.put(res.ViewIds.tvDateText, 62);
        sViewsWithIds.put(res.ViewIds.tvStrokeThree, 63);
        sViewsWithIds.put(res.ViewIds.composeHeader, 64);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1 (every bit set), so the binding counts as pending even before the constructor
     * calls invalidateAll; every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public DetailViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 65 is the array size, one more than the highest slot (64) in sViewsWithIds, so every
        // mapped index fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private DetailViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments pair with the base constructor by position, not by id. For example,
        // addToListButton gets bindings[24], the view with id addToListButton, while
        // composeBookNow gets bindings[41], the view registered under composeDetail, so a field
        // name does not show which view id it holds. A cast throws ClassCastException if the view
        // in its slot has another type.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.compose.ui.platform.ComposeView) bindings[41]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[64]
            , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[27]
            , (android.view.View) bindings[48]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[52]
            , (android.widget.ImageButton) bindings[53]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.fragment.app.FragmentContainerView) bindings[44]
            , (androidx.compose.ui.platform.ComposeView) bindings[63]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[26]
            );
        // Slot 0 is the root ConstraintLayout, kept in a private field because the base class has
        // no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain view tag once mapping has finished.
        this.mboundView0.setTag(null);
        // Registers this binding on the root, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and requests its first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit (0x2); any nonzero value counts as pending. The lock keeps
                // this write from interleaving with the clear in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; requestRebind schedules executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs, and again after each
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(cardetails.VehicleDetailViewModel ViewModel) {
        // Stores the reference only: it sets no dirty bit, requests no rebind, and executeBindings
        // does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no change notification leads to a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass: hasPendingBindings turns false and no
            // view property is set.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and value and stores nothing; the view model reaches
        // mViewModel only through setViewModel.
        return true;
    }
}
