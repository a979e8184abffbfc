/*
 * Builds the button panel binding for a layout whose root is a MaterialCardView. mapBindings walks
 * the inflated hierarchy and fills a 13-slot array, using viewsWithIds to place each id'd view.
 * Twelve of those views go to ButtonPanelBinding and the root card is kept here. The layout has no
 * variables or observed fields, so dirtyFlags only records whether the rebind scheduled by the
 * constructor has run yet; executeBindings clears it without touching any view.
 */
package app.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class CardBinding extends ButtonPanelBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private final MaterialCardView cardView;
    private long dirtyFlags;

    /**
     * Maps a view id to its slot in the mapBindings array. Slot 0 is not listed because it holds
     * the root card.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public CardBinding(DataBindingComponent dataBindingComponent, View view) {
        // 13 is the array length: slot 0 for the root plus slots 1 to 12 from viewsWithIds. Adding
        // a view means raising this and adding a map entry.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // hasPendingBindings and invalidateAll read and write the flag under the same lock.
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
        // With no observables bound, a field change never triggers a rebind.
        return false;
    }

    private CardBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are matched to parameters by index, not in order. For example titleText takes slot
        // 4 (panel_title), and tertiaryButton takes slot 9, the negative_button view.
        super(dataBindingComponent, view, 0,
            (TextView) objArr[4],
            (MaterialButton) objArr[7],
            (MaterialButton) objArr[12],
            (MaterialButton) objArr[9],
            (MaterialButton) objArr[11],
            (View) objArr[8],
            (ImageView) objArr[2],
            (ImageView) objArr[1],
            (ImageView) objArr[3],
            (LinearLayout) objArr[6],
            (LinearLayout) objArr[10],
            (LinearLayout) objArr[5]);
        // Starts with every bit set; invalidateAll below replaces this with 1 and schedules the
        // first rebind.
        dirtyFlags = -1L;

        MaterialCardView materialCardView = (MaterialCardView) objArr[0];
        cardView = materialCardView;
        // Drops the tag that marked the root for mapping; setRootTag then attaches this binding to
        // view so the runtime can find it again.
        materialCardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        viewsWithIds.put(res.ViewIds.end_icon, 1);
        viewsWithIds.put(res.ViewIds.start_icon, 2);
        viewsWithIds.put(res.ViewIds.center_icon, 3);
        viewsWithIds.put(res.ViewIds.panel_title, 4);
        viewsWithIds.put(res.ViewIds.right_row, 5);
        viewsWithIds.put(res.ViewIds.left_row, 6);
        viewsWithIds.put(res.ViewIds.primary_button, 7);
        viewsWithIds.put(res.ViewIds.button_divider, 8);
        viewsWithIds.put(res.ViewIds.negative_button, 9);
        viewsWithIds.put(res.ViewIds.center_row, 10);
        viewsWithIds.put(res.ViewIds.cancel_button, 11);
        viewsWithIds.put(res.ViewIds.secondary_button, 12);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value and stores nothing, since the layout reads no
        // variables.
        return true;
    }
}
