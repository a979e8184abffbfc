/*
 * Builds a ScrollGalleryBinding by mapping the view tree into five slots. Slot 0 is the root
 * FrameLayout, and slots 1 to 4 are the gallery, its container, the image and the title, found by
 * id through sViewsWithIds. The binding has no variables, so invalidateAll and executeBindings
 * only set and clear the dirty flag that hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import sg.bravetor.booking.R;

public class ScrollGalleryBindingImpl extends ScrollGalleryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers feed the casts in the private constructor; for example
        // R.id.gallery_container maps to 2, which is cast to RelativeLayout for the container
        // field.
        sViewsWithIds.put(R.id.gallery, 1);
        sViewsWithIds.put(R.id.gallery_container, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * -1 until the first executeBindings, so the binding reports pending work right after it is
     * created.
     */
    private long mDirtyFlags = -1;

    public ScrollGalleryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots: the root plus the four views mapped by id.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field is tracked.
        return false;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since no view values are bound.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings to clear the flag.
        requestRebind();
    }

    private ScrollGalleryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (ScrollGalleryView) bindings[1]
                , (TextView) bindings[4]
        );
        // The root frame is held privately because the base type has no field for it; its tag is
        // cleared before setRootTag attaches this binding.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }
}
