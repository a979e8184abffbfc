/*
 * Creates the detail binding for a layout whose root is a LinearLayout. mapBindings walks the
 * inflated hierarchy into a 35-slot array, with the root at slot 0 and viewsWithIds placing the 34
 * id'd views in slots 1 to 34. The constructor hands those views to DetailBinding by slot and
 * keeps the root. There are no variables or observed fields, so the dirty flag only tracks the
 * rebind requested at construction, and executeBindings clears it without writing to any view.
 */
package app.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public class DetailWithIncludesBinding extends DetailBinding {
    /**
     * null means mapBindings creates no bindings for included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private final LinearLayout rootRow;
    private long dirtyFlags;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public DetailWithIncludesBinding(DataBindingComponent dataBindingComponent, View view) {
        // 35 slots: the root at 0 and one slot for each of the 34 ids registered below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 35, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flag is guarded by the same lock in hasPendingBindings and invalidateAll.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is bound, so a field change never schedules a rebind.
        return false;
    }

    private DetailWithIncludesBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each argument picks its view by slot number, so the numbers must match the static map.
        // For example primaryButton takes slot 34 (detail_primary_button), detailText takes slot
        // 1, and overlay, the second-last argument, takes slot 17.
        super(dataBindingComponent, view, 0,
            (View) objArr[15],
            (View) objArr[11],
            (MaterialButton) objArr[34],
            (MaterialButton) objArr[9],
            (ConstraintLayout) objArr[10],
            (ConstraintLayout) objArr[4],
            (ImageView) objArr[5],
            (ImageView) objArr[2],
            (LinearLayout) objArr[3],
            (LottieAnimationView) objArr[6],
            (TextView) objArr[19],
            (TextView) objArr[21],
            (TextView) objArr[23],
            (TextView) objArr[25],
            (TextView) objArr[27],
            (TextView) objArr[29],
            (TextView) objArr[20],
            (TextView) objArr[22],
            (TextView) objArr[24],
            (TextView) objArr[26],
            (TextView) objArr[28],
            (TextView) objArr[30],
            (TextView) objArr[18],
            (TextView) objArr[14],
            (TextView) objArr[13],
            (TextView) objArr[33],
            (TextView) objArr[32],
            (TextView) objArr[16],
            (TextView) objArr[8],
            (TextView) objArr[7],
            (TextView) objArr[1],
            (View) objArr[12],
            (View) objArr[17],
            (View) objArr[31]);
        // Set to all bits, then replaced by 1 in invalidateAll below, which also requests the
        // first rebind.
        dirtyFlags = -1L;

        LinearLayout linearLayout = (LinearLayout) objArr[0];
        rootRow = linearLayout;
        // Clears the mapping tag on the root; setRootTag then stores this binding on view for
        // later lookup.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Each id gets a distinct slot from 1 to 34. A slot that is used twice or left out would
        // put the wrong view, or null, into a field.
        viewsWithIds.put(res.ViewIds.detail_text, 1);
        viewsWithIds.put(res.ViewIds.right_icon, 2);
        viewsWithIds.put(res.ViewIds.info_row, 3);
        viewsWithIds.put(res.ViewIds.footer_container, 4);
        viewsWithIds.put(res.ViewIds.left_icon, 5);
        viewsWithIds.put(res.ViewIds.animation_view, 6);
        viewsWithIds.put(res.ViewIds.unit_text, 7);
        viewsWithIds.put(res.ViewIds.price_text, 8);
        viewsWithIds.put(res.ViewIds.detail_secondary_button, 9);
        viewsWithIds.put(res.ViewIds.content_container, 10);
        viewsWithIds.put(res.ViewIds.spacer, 11);
        viewsWithIds.put(res.ViewIds.top_divider, 12);
        viewsWithIds.put(res.ViewIds.amount_text, 13);
        viewsWithIds.put(res.ViewIds.code_text, 14);
        viewsWithIds.put(res.ViewIds.divider, 15);
        viewsWithIds.put(res.ViewIds.tag_text, 16);
        viewsWithIds.put(res.ViewIds.overlay, 17);
        viewsWithIds.put(res.ViewIds.name_text, 18);
        viewsWithIds.put(res.ViewIds.title_text, 19);
        viewsWithIds.put(res.ViewIds.hint_text, 20);
        viewsWithIds.put(res.ViewIds.subtitle_text, 21);
        viewsWithIds.put(res.ViewIds.summary_text, 22);
        viewsWithIds.put(res.ViewIds.body_text, 23);
        viewsWithIds.put(res.ViewIds.status_text, 24);
        viewsWithIds.put(res.ViewIds.caption_text, 25);
        viewsWithIds.put(res.ViewIds.counter_text, 26);
        viewsWithIds.put(res.ViewIds.value_text, 27);
        viewsWithIds.put(res.ViewIds.date_text, 28);
        viewsWithIds.put(res.ViewIds.label_text, 29);
        viewsWithIds.put(res.ViewIds.time_text, 30);
        viewsWithIds.put(res.ViewIds.bottom_divider, 31);
        viewsWithIds.put(res.ViewIds.note_text, 32);
        viewsWithIds.put(res.ViewIds.total_text, 33);
        viewsWithIds.put(res.ViewIds.detail_primary_button, 34);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and keeps nothing; no variables are read.
        return true;
    }
}
