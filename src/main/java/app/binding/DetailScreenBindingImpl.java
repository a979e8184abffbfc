/*
 * Builds a DetailScreenBinding from an inflated view tree: mapBindings walks the tree into a
 * 34-slot array, placing views with ids at the slots listed in sViewsWithIds and tagged views at
 * their tag numbers. The private constructor casts each slot to the type of its field. No
 * variables or observables are bound, so a rebind only clears the dirty flags. After construction
 * the binding is attached to the root and marked dirty, which keeps hasPendingBindings true until
 * executeBindings first runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import sg.bravetor.booking.R;

public class DetailScreenBindingImpl extends DetailScreenBinding {

    /**
     * With no include layouts registered, the four include views are mapped by id like plain views
     * and wrapped afterwards.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 4 are absent because they
     * hold the root and the tagged section layouts. Every slot must stay below the 34 passed to
     * mapBindings and match the cast in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.include_3, 5);
        sViewsWithIds.put(R.id.include_2, 6);
        sViewsWithIds.put(R.id.include_1, 7);
        sViewsWithIds.put(R.id.include_4, 8);
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.image, 10);
        sViewsWithIds.put(R.id.text_label_5, 11);
        sViewsWithIds.put(R.id.text_label_2, 12);
        sViewsWithIds.put(R.id.section_layout_1, 13);
        sViewsWithIds.put(R.id.subtitle_text, 14);
        sViewsWithIds.put(R.id.text_label_8, 15);
        sViewsWithIds.put(R.id.row_layout_3, 16);
        sViewsWithIds.put(R.id.image_icon_4, 17);
        sViewsWithIds.put(R.id.text_label_4, 18);
        sViewsWithIds.put(R.id.image_icon_8, 19);
        sViewsWithIds.put(R.id.row_layout_2, 20);
        sViewsWithIds.put(R.id.image_icon_3, 21);
        sViewsWithIds.put(R.id.text_label_3, 22);
        sViewsWithIds.put(R.id.image_icon_7, 23);
        sViewsWithIds.put(R.id.row_layout_1, 24);
        sViewsWithIds.put(R.id.image_icon_2, 25);
        sViewsWithIds.put(R.id.text_label_1, 26);
        sViewsWithIds.put(R.id.image_icon_6, 27);
        sViewsWithIds.put(R.id.row_layout_4, 28);
        sViewsWithIds.put(R.id.image_icon_5, 29);
        sViewsWithIds.put(R.id.text_label_6, 30);
        sViewsWithIds.put(R.id.image_icon_9, 31);
        sViewsWithIds.put(R.id.text_label_7, 32);
        sViewsWithIds.put(R.id.button, 33);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so a new binding counts as pending; 0 means nothing is left
     * to rebind.
     */
    private long mDirtyFlags = -1;

    public DetailScreenBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 34 is the array size, covering slots 0 through 33; the highest slot used is 33, for the
        // button.
        this(component, root, mapBindings(component, root, 34, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because localFieldCount is 0 and no observable is registered, so a change
        // here never triggers a rebind.
        return false;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so running the bindings only marks the state clean
            // under the same lock the other flag methods use.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock so a concurrent invalidateAll or executeBindings is
            // seen in full.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and does not store the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which sets the flags back to 0.
        requestRebind();
    }

    private DetailScreenBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, slots 1 to 4 are the tagged section layouts, and
        // the rest follow sViewsWithIds; for example R.id.button maps to 33, so bindings[33] is
        // cast to Button for the first view argument. An include slot is wrapped by
        // IncludedLayoutBinding.bind only when mapBindings filled it, and otherwise its field is
        // null.
        super(component, root, 0
                , (Button) bindings[33]
                , (ImageView) bindings[10]
                , (ImageView) bindings[25]
                , (ImageView) bindings[21]
                , (ImageView) bindings[17]
                , (ImageView) bindings[29]
                , (ImageView) bindings[27]
                , (ImageView) bindings[23]
                , (ImageView) bindings[19]
                , (ImageView) bindings[31]
                , bindings[7] != null ? IncludedLayoutBinding.bind((View) bindings[7]) : null
                , bindings[6] != null ? IncludedLayoutBinding.bind((View) bindings[6]) : null
                , bindings[5] != null ? IncludedLayoutBinding.bind((View) bindings[5]) : null
                , bindings[8] != null ? IncludedLayoutBinding.bind((View) bindings[8]) : null
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (ConstraintLayout) bindings[9]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[16]
                , (RelativeLayout) bindings[28]
                , (TextView) bindings[26]
                , (TextView) bindings[12]
                , (TextView) bindings[22]
                , (TextView) bindings[18]
                , (TextView) bindings[11]
                , (TextView) bindings[30]
                , (TextView) bindings[32]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
        );
        // mapBindings found these four sections by their tags, so the tags are cleared now that
        // the views are held in fields.
        this.sectionLayout2.setTag(null);
        this.sectionLayout3.setTag(null);
        this.sectionLayout4.setTag(null);
        this.sectionLayout5.setTag(null);
        // The root is kept in a private field because the base class has no field for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be fetched back from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs after construction.
        invalidateAll();
    }
}
