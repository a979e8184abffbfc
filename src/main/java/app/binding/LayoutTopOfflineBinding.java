package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_top_offline, the offline banner. It binds no views besides its root.
 */
public abstract class LayoutTopOfflineBinding extends ViewDataBinding {

    protected LayoutTopOfflineBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
