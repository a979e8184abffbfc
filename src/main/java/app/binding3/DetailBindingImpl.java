/*
 * Builds the detail binding by finding its views by id and passing them, in a fixed slot order, to
 * DetailBinding's constructor. The public constructor has ViewDataBinding.mapBindings fill a
 * 16-slot array, with the root in slot 0 and the views from sViewsWithIds in slots 1 to 15. The
 * private constructor casts each slot to its field type. With no variables or observed fields, the
 * only state is mDirtyFlags, which executeBindings clears and hasPendingBindings reads.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import reportissue.ui2.BindingIds;

public class DetailBindingImpl extends DetailBinding  {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot index; slot 0 is absent because it holds the root, which is read
     * into mRoot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(BindingIds.header_bar, 1);
        sViewsWithIds.put(BindingIds.header_image, 2);
        sViewsWithIds.put(BindingIds.header_title, 3);
        sViewsWithIds.put(BindingIds.detail_image, 4);
        sViewsWithIds.put(BindingIds.detail_text_e, 5);
        sViewsWithIds.put(BindingIds.detail_linear_b, 6);
        sViewsWithIds.put(BindingIds.detail_linear_d, 7);
        sViewsWithIds.put(BindingIds.detail_text_d, 8);
        sViewsWithIds.put(BindingIds.detail_linear_e, 9);
        sViewsWithIds.put(BindingIds.detail_text_b, 10);
        sViewsWithIds.put(BindingIds.detail_linear_c, 11);
        sViewsWithIds.put(BindingIds.detail_text_a, 12);
        sViewsWithIds.put(BindingIds.detail_linear_a, 13);
        sViewsWithIds.put(BindingIds.detail_text_c, 14);
        sViewsWithIds.put(BindingIds.detail_button, 15);
    }
    // views
    private final ConstraintLayout mRoot;

    /**
     * Starts as all bits set, so hasPendingBindings() is true before any call to invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is one more than the highest slot, 15 for detail_button, so every mapped view has a
        // place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no case labels, so every call returns false and no field change triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    // clear the dirty flags
    @Override
    protected void executeBindings() {
        // Takes the same lock as hasPendingBindings and invalidateAll, so a reset and a read of
        // mDirtyFlags never interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // true while any dirty flag is set
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // mark dirty, then hand over to the base class
    @Override
    public void invalidateAll() {
        synchronized(this) {
        // Replaces the initial -1 with 1, leaving only bit 0 set. hasPendingBindings() stays true until executeBindings() sets
        // the flags to 0.
        mDirtyFlags = 1;
        }
        // Runs after the lock is released and hands off to the base class to schedule a rebind
        // pass.
        requestRebind();
    }

    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow DetailBinding's parameter list: slot 15 (detail_button) becomes
        // button, slot 12 (detail_text_a) becomes textA, slot 1 (header_bar) becomes container and
        // slot 3 (header_title) becomes textF. A wrong index would cast a view to the wrong type
        // or wire it to the wrong field.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );
        // views
        mRoot = (ConstraintLayout) bindings[0];
        // The root tag is cleared ahead of setRootTag(root).
        mRoot.setTag(null);
        setRootTag(root);
        // mark everything dirty initially
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing.
        return true;
    }
}
