/*
 * Abstract data binding base for activity_initial that exposes the offline banner's binding, set
 * once by the constructor from what the generated Impl subclass maps out of the view tree.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.binding.LayoutTopOfflineBinding;

/**
 * Binding for activity_initial: the fragment container and the included offline banner.
 */
public abstract class ActivityInitialBinding extends ViewDataBinding {

    @NonNull
    public final LayoutTopOfflineBinding layoutOffline;

    protected ActivityInitialBinding(Object bindingComponent, View root, int localFieldCount
            , LayoutTopOfflineBinding layoutOffline
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutOffline = layoutOffline;
    }
}
