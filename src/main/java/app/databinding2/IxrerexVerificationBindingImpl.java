/*
 * Fills every field of IxrerexVerificationBinding from one pass over the view tree and tracks a
 * single dirty flag. The public constructor has mapBindings collect views into a 45-slot array:
 * slots 3 through 44 through the ID table, and slots 0 to 2 from tags. The private constructor
 * casts each slot into its field, clears the three tags, attaches itself to the root and marks
 * itself dirty. The rebind that follows only clears the flag.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the ixrerexVerification layout. It has no variables or expressions, so its
 * only work is mapping views into fields once and keeping the pending-bindings flag consistent.
 */
public class IxrerexVerificationBindingImpl extends IxrerexVerificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view IDs and values are slot numbers. Slots 0, 1 and 2 are absent because those
        // three layouts have no ID and are placed by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(resources.ViewIds.frontPanel, 3);
        sViewsWithIds.put(resources.ViewIds.backPanel, 4);
        sViewsWithIds.put(resources.ViewIds.frontProgress, 5);
        sViewsWithIds.put(resources.ViewIds.stepThreeLayout, 6);
        sViewsWithIds.put(resources.ViewIds.scanView, 7);
        sViewsWithIds.put(resources.ViewIds.firstLabel, 8);
        sViewsWithIds.put(resources.ViewIds.frontImage, 9);
        sViewsWithIds.put(resources.ViewIds.footerPanel, 10);
        sViewsWithIds.put(resources.ViewIds.sixthLabel, 11);
        sViewsWithIds.put(resources.ViewIds.headerPanel, 12);
        sViewsWithIds.put(resources.ViewIds.backImage, 13);
        sViewsWithIds.put(resources.ViewIds.secondLabel, 14);
        sViewsWithIds.put(resources.ViewIds.stepTwoLayout, 15);
        sViewsWithIds.put(resources.ViewIds.centerGuideline, 16);
        sViewsWithIds.put(resources.ViewIds.infoCard, 17);
        sViewsWithIds.put(resources.ViewIds.titleText, 18);
        sViewsWithIds.put(resources.ViewIds.viewPager, 19);
        sViewsWithIds.put(resources.ViewIds.tabLayout, 20);
        sViewsWithIds.put(resources.ViewIds.cancelButton, 21);
        sViewsWithIds.put(resources.ViewIds.stepOneLayout, 22);
        sViewsWithIds.put(resources.ViewIds.startGuideline, 23);
        sViewsWithIds.put(resources.ViewIds.cardContainer, 24);
        sViewsWithIds.put(resources.ViewIds.subtitleText, 25);
        sViewsWithIds.put(resources.ViewIds.confirmationView, 26);
        sViewsWithIds.put(resources.ViewIds.secondaryButton, 27);
        sViewsWithIds.put(resources.ViewIds.retryButton, 28);
        sViewsWithIds.put(resources.ViewIds.endGuideline, 29);
        sViewsWithIds.put(resources.ViewIds.overlayPanel, 30);
        sViewsWithIds.put(resources.ViewIds.backProgress, 31);
        sViewsWithIds.put(resources.ViewIds.scrollView, 32);
        sViewsWithIds.put(resources.ViewIds.leftLayout, 33);
        sViewsWithIds.put(resources.ViewIds.thirdLabel, 34);
        sViewsWithIds.put(resources.ViewIds.selfieImage, 35);
        sViewsWithIds.put(resources.ViewIds.fourthLabel, 36);
        sViewsWithIds.put(resources.ViewIds.buttonBar, 37);
        sViewsWithIds.put(resources.ViewIds.rightLayout, 38);
        sViewsWithIds.put(resources.ViewIds.backLayout, 39);
        sViewsWithIds.put(resources.ViewIds.checkBox, 40);
        sViewsWithIds.put(resources.ViewIds.fifthLabel, 41);
        sViewsWithIds.put(resources.ViewIds.primaryButton, 42);
        sViewsWithIds.put(resources.ViewIds.contentFrame, 43);
        sViewsWithIds.put(resources.ViewIds.loadingBar, 44);
    }

    /**
     * Starts at -1, so the binding counts as pending even before invalidateAll. invalidateAll sets
     * it to 1, executeBindings sets it to 0, and hasPendingBindings tests for non-zero. Every
     * later read and write takes this object's lock.
     */
    private long mDirtyFlags = -1L;

    public IxrerexVerificationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the slot count, one more than the highest slot number (44); mapBindings sizes its
        // array from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private IxrerexVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Every slot from 0 to 44 feeds exactly one argument, and only argument order ties a slot
        // to a field. A slot that mapBindings left empty passes through its cast as null. Only
        // slots 3 and 4 are tested, because they are wrapped with IconPanelBinding.bind.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.CheckBox) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.ixrerex.sdk.views.IxrerexConfirmationView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[35]
            , bindings[3] != null ? includes.IconPanelBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? includes.IconPanelBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[37]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (android.widget.ProgressBar) bindings[44]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[31]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.ixrerex.sdk.views.IxrerexScanView) bindings[7]
            , (android.widget.ScrollView) bindings[32]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[43]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            );
        // Clears the tags from the three ID-less layouts after mapBindings has used them to place
        // those views.
        this.frontLayout.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Records this binding on the root view, which lets it be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, once every field
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock, which is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock ensures this read sees a flag written by invalidateAll or executeBindings on
        // another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variableId and keeps nothing, so callers that set a variable
        // always see success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super constructor was given 0 local fields, so no observable
        // is registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind: no view is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
