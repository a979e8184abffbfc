/*
 * Maps the checkItem layout's views into the fields declared by CheckItemBinding and tracks
 * whether a rebind is pending. The public constructor has mapBindings collect views into a
 * nine-slot array. The private constructor then hands the slots to the superclass by position, and
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings answers that rebind
 * only by clearing the flag.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckItemBindingImpl extends CheckItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view ID to its slot in the bindings array. Slot 0 is not listed and
        // holds the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(resources.ViewIds.frontPanel, 1);
        sViewsWithIds.put(resources.ViewIds.iconImage, 2);
        sViewsWithIds.put(resources.ViewIds.checkItemTitle, 3);
        sViewsWithIds.put(resources.ViewIds.descriptionText, 4);
        sViewsWithIds.put(resources.ViewIds.rightLayout, 5);
        sViewsWithIds.put(resources.ViewIds.checkBox, 6);
        sViewsWithIds.put(resources.ViewIds.fifthLabel, 7);
        sViewsWithIds.put(resources.ViewIds.firstButton, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 and is set to 1 by invalidateAll in the constructor. Only executeBindings
     * returns it to 0, so hasPendingBindings reports true until the first rebind.
     */
    private long mDirtyFlags = -1L;

    public CheckItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CheckItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Fields are filled by slot, not by name: containerLayout receives the rightLayout view
        // (slot 5), titleText the checkItemTitle view (slot 3), statusText the fifthLabel view
        // (slot 7) and iconPanel wraps the frontPanel view (slot 1).
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , bindings[1] != null ? includes.IconPanelBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapping found on the root before setRootTag stores this binding
        // there.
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
        // The super constructor was given 0 local fields, so no observable is registered whose
        // change could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
