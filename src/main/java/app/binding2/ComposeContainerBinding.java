/*
 * Creates the binding for the compose container layout. mapBindings fills a two-slot array: the
 * root LinearLayout at slot 0 and the compose_view at slot 1. The ComposeView goes to
 * ComposeBinding and the root is kept here. With no variables, executeBindings only clears the
 * dirty flag that the constructor's invalidateAll set.
 */
package app.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ComposeContainerBinding extends ComposeBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private final LinearLayout linearRoot;
    private long dirtyFlags;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public ComposeContainerBinding(DataBindingComponent dataBindingComponent, View view) {
        // 2 is the slot count: slot 0 for the root and slot 1 for compose_view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Shares the instance lock with hasPendingBindings and invalidateAll.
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

    private ComposeContainerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0,
            (ComposeView) objArr[1]);
        // invalidateAll below overwrites this all-bits value with 1 and requests the first rebind.
        dirtyFlags = -1L;

        LinearLayout linearLayout = (LinearLayout) objArr[0];
        linearRoot = linearLayout;
        // Removes the mapping tag from the root; setRootTag then stores this binding on view.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        viewsWithIds.put(res.ViewIds.compose_view, 1);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and keeps nothing; the layout has no variables.
        return true;
    }
}
