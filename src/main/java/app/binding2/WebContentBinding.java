/*
 * Concrete binding for a LinearLayout-rooted web page screen. mapBindings fills a 5-slot array
 * with the root and four mapped views, and the private constructor passes them to WebViewBinding
 * as icon, container, title and web view. The layout binds no expressions, so the dirty flag is
 * only set by invalidateAll and cleared by executeBindings.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class WebContentBinding extends WebViewBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static  {
        viewIdToIndex.put(ViewIds.web_container, 1);
        viewIdToIndex.put(ViewIds.icon, 2);
        viewIdToIndex.put(ViewIds.title_text, 3);
        viewIdToIndex.put(ViewIds.web_view, 4);
    }

    public WebContentBinding(@NonNull DataBindingComponent  bindingComponent, @NonNull View root) {
        // There are 5 slots: the root at 0 and the four ids from the static table at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5  ,includes, viewIdToIndex));
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
        requestRebind();
    }

    private WebContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (icon) is passed before slot 1 (web_container), following WebViewBinding's
        // parameter order rather than the slot numbers.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (WebView) bindings[4]);
        // Slot 0 is the root, cast to LinearLayout; a root of another type throws
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
