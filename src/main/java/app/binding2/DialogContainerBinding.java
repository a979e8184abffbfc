/*
 * Creates the dialog binding for a layout whose root is a ConstraintLayout. mapBindings fills a
 * 7-slot array, with the root at slot 0 and the six id'd views at the slots set in viewsWithIds.
 * The constructor passes those six to DialogBinding and keeps the root. With no variables, the
 * dirty flag only tracks the rebind requested at construction, and executeBindings clears it.
 */
package app.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class DialogContainerBinding extends DialogBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public DialogContainerBinding(DataBindingComponent dataBindingComponent, View view) {
        // 7 slots: the root at 0 plus slots 1 to 6 for the ids below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Same lock as hasPendingBindings and invalidateAll.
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
        return false;
    }

    private DialogContainerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Maps by slot: positiveButton gets slot 4 (primary_button), negativeButton slot 6,
        // topDivider slot 3 (dialog_divider), bottomDivider slot 5 (button_divider), title slot 1
        // and message slot 2.
        super(dataBindingComponent, view, 0,
            (MaterialButton) objArr[4],
            (MaterialButton) objArr[6],
            (View) objArr[3],
            (View) objArr[5],
            (TextView) objArr[1],
            (TextView) objArr[2]);
        // invalidateAll below replaces this all-bits value with 1 and requests the first rebind.
        dirtyFlags = -1L;

        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        rootLayout = constraintLayout;
        // Removes the mapping tag from the root; setRootTag then attaches this binding to view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        viewsWithIds.put(res.ViewIds.dialog_title, 1);
        viewsWithIds.put(res.ViewIds.dialog_message, 2);
        viewsWithIds.put(res.ViewIds.dialog_divider, 3);
        viewsWithIds.put(res.ViewIds.primary_button, 4);
        viewsWithIds.put(res.ViewIds.button_divider, 5);
        viewsWithIds.put(res.ViewIds.negative_button, 6);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and stores nothing.
        return true;
    }
}
