/*
 * Maps an eight-slot view array into ProgressCardBinding's fields and keeps a dirty flag that the
 * data binding framework polls. The public constructor collects views with mapBindings, the
 * private one distributes the slots, and invalidateAll then requests the first rebind.
 * executeBindings binds nothing and only clears the flag.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressCardBindingImpl extends ProgressCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Several of these IDs feed fields with other names. frontPanel fills progressPanel,
        // frontProgress fills progressIndicator, startGuideline fills guideline, cardContainer
        // fills cardView and subtitleText fills messageText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(resources.ViewIds.frontPanel, 1);
        sViewsWithIds.put(resources.ViewIds.frontProgress, 2);
        sViewsWithIds.put(resources.ViewIds.startGuideline, 3);
        sViewsWithIds.put(resources.ViewIds.cardContainer, 4);
        sViewsWithIds.put(resources.ViewIds.subtitleText, 5);
        sViewsWithIds.put(resources.ViewIds.firstButton, 6);
        sViewsWithIds.put(resources.ViewIds.secondButton, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Non-zero means a rebind is pending: it is -1 at creation, 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ProgressCardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProgressCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // progressPanel is wrapped with ProgressPanelBinding.bind only when slot 1 holds a view.
        // The plain casts pass an empty slot through as null.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , bindings[1] != null ? me.ProgressPanelBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root at slot 0 has its mapping tag cleared before the binding attaches itself with
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
