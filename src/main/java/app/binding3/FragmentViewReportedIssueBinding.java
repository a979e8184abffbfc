/*
 * Binds the reported-issue screen through the data binding library. The public constructor has
 * mapBindings collect the views into a six-slot array. The private constructor casts each slot to
 * its field and binds the included image list by hand. There are no expressions or observed
 * fields, so the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import reportissue.LayoutIds;
import reportissue.ui2.BindingIds;

/**
 * Binding of fragment_view_reported_issue: back button, issue title, section and date, and the
 * included image list.
 */
public class FragmentViewReportedIssueBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed here, but the
     * constructor reads it as a View and clears its tag, so it must hold a view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(BindingIds.ivBack, 1);
        sViewsWithIds.put(BindingIds.tvIssueTitle, 2);
        sViewsWithIds.put(BindingIds.tvReportSection, 3);
        sViewsWithIds.put(BindingIds.tvCreatedAt, 4);
        sViewsWithIds.put(BindingIds.layoutImageList, 5);
    }

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvIssueTitle;

    @NonNull
    public final TextView tvReportSection;

    @NonNull
    public final TextView tvCreatedAt;

    @NonNull
    public final LayoutImageListBinding layoutImageList;

    private long mDirtyFlags = -1L;

    public FragmentViewReportedIssueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers slot 0 plus the five listed indexes. Adding an id at index 6 without
        // raising this count would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentViewReportedIssueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        ivBack = (ImageView) bindings[1];
        tvIssueTitle = (TextView) bindings[2];
        tvReportSection = (TextView) bindings[3];
        tvCreatedAt = (TextView) bindings[4];
        // sIncludes is null, so the library binds no include; this call does it instead.
        // LayoutImageListBinding.bind throws NullPointerException naming the first missing child,
        // so a broken image list fails here, during construction.
        layoutImageList = LayoutImageListBinding.bind((View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static FragmentViewReportedIssueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentViewReportedIssueBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the view and the layout id from reportissue.LayoutIds to the library, which picks
        // the binding class for that id. The cast assumes the class is this one.
        return (FragmentViewReportedIssueBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_view_reported_issue);
    }
}
