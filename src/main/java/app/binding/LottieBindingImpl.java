/*
 * Creates a LottieBinding from a view tree. mapBindings fills a two-slot array, with the root
 * frame in slot 0 and the view with id R.id.lottieView in slot 1, and the private constructor
 * casts the slots into the base fields. No variables or observables are bound, so the dirty flag
 * only shows whether executeBindings has run since the last invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import sg.bravetor.booking.R;

public class LottieBindingImpl extends LottieBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must match the cast of bindings[1] to LottieAnimationView in the private
        // constructor.
        sViewsWithIds.put(R.id.lottieView, 1);
    }

    /**
     * -1 keeps the binding pending until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    public LottieBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 2 is the array size, one slot for the root and one for the animation view.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field is tracked.
        return false;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the flag.
        requestRebind();
    }

    private LottieBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (FrameLayout) bindings[0]
                , (LottieAnimationView) bindings[1]
        );
        // rootFrame is also the root passed to setRootTag; its plain tag is cleared first, and
        // then the binding is attached to it.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Queues the first rebind.
        invalidateAll();
    }
}
