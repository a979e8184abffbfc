/*
 * Concrete data binding for a detail layout whose views are held in HeaderBinding's fields. The
 * public constructor has ViewDataBinding.mapBindings fill a 17-slot array, with slot 0 for the
 * root and slots 1 to 16 for the ids in the static table. The private constructor then hands those
 * slots to HeaderBinding in its own argument order. The layout binds no expressions:
 * executeBindings only clears the dirty flag, and field changes and variables start no work.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import includes.LayoutCountryCodeBinding;
import res.ViewIds;

public class FragmentDetailBinding extends HeaderBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true until the first
     * executeBindings; afterwards only 0 and 1 are written.
     */
    private long dirtyFlags = -1L;

    static  {
        viewIdToIndex.put(ViewIds.header, 1);
        viewIdToIndex.put(ViewIds.header_icon, 2);
        viewIdToIndex.put(ViewIds.details_title, 3);
        viewIdToIndex.put(ViewIds.details_value, 4);
        viewIdToIndex.put(ViewIds.details_layout, 5);
        viewIdToIndex.put(ViewIds.details_icon, 6);
        viewIdToIndex.put(ViewIds.note_text, 7);
        viewIdToIndex.put(ViewIds.summary_layout, 8);
        viewIdToIndex.put(ViewIds.summary_icon, 9);
        viewIdToIndex.put(ViewIds.summary_title, 10);
        viewIdToIndex.put(ViewIds.summary_value, 11);
        viewIdToIndex.put(ViewIds.footer_layout, 12);
        viewIdToIndex.put(ViewIds.footer_icon, 13);
        viewIdToIndex.put(ViewIds.footer_title, 14);
        viewIdToIndex.put(ViewIds.footer_value, 15);
        viewIdToIndex.put(ViewIds.confirm_button, 16);
    }

    public FragmentDetailBinding(@NonNull DataBindingComponent  bindingComponent, @NonNull View root) {
        // 17 is the slot count: one slot for the root plus the sixteen mapped ids. Adding an id to
        // the table means raising this number too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17  ,includes, viewIdToIndex));
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every read and write of dirtyFlags locks this, so a flag set by invalidateAll on one
        // thread is seen by hasPendingBindings on another.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which then clears the flag back to 0.
        requestRebind();
    }

    private FragmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is passed to LayoutCountryCodeBinding.bind only when that view exists; otherwise the
        // header binding is null. The other slots are cast directly, so a view of another type
        // with a mapped id throws ClassCastException.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[16]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[12]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[13]
            , (ImageView) bindings[6]
            , bindings[1] != null ? LayoutCountryCodeBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[15]);
        // Slot 0 holds the root. Its tag, which mapBindings read, is cleared, and setRootTag then
        // stores this binding on the root so ViewDataBinding can find it from the view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
