/*
 * Holds typed references to the root and four child views of the layout LayoutIds.loading_view.
 * inflate(inflater) passes a null component to inflate(inflater, component), which inflates that
 * layout through the library and casts the result. The subclass then hands the views to the
 * constructor here, which stores each one in its matching final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class LoadingViewBinding extends ViewDataBinding {

    public final ConstraintLayout loadingRoot;

    public final View dividerView;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Positional like the field list: the subclass must pass the root first and the four children
     * in this order.
     */
    protected LoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout loadingRoot, View dividerView, ProgressBar progressBar, TextView titleText,
      TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingRoot = loadingRoot;
        this.dividerView = dividerView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static LoadingViewBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static LoadingViewBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with a null parent and attachToParent false, so the root comes back detached
        // and the caller must add it to a view hierarchy.
        return (LoadingViewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.loading_view, null, false, component);
    }
}
