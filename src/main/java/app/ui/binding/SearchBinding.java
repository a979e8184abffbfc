/*
 * Data-binding holder for the search layout. It holds a text input inside its TextInputLayout, a
 * clear icon, a results list inside its own layout, error and hint texts and a divider. Nothing is
 * inflated here: bind attaches it to an existing view through ViewDataBinding.bind under
 * LayoutRes.search, and SearchBindingImpl resolves each view for the constructor.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final RelativeLayout resultsLayout;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView errorText;
    /**
     * SearchBindingImpl fills this from the view with id searchHintText.
     */
    @NonNull
    public final TextView hintText;
    /**
     * Stores each view as given; SearchBindingImpl passes 0 as _localFieldCount.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, TextInputEditText searchInput, ImageView clearIcon,
        RelativeLayout resultsLayout, RecyclerView resultsList, TextInputLayout inputLayout,
        TextView errorText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.resultsLayout = resultsLayout;
        this.resultsList = resultsList;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
        this.hintText = hintText;
    }
    @NonNull
    public static SearchBinding bind(@NonNull View root) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return bind(root, null);
    }
    @NonNull
    public static SearchBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast throws ClassCastException if the binding for root under LayoutRes.search is not
        // a SearchBinding.
        return (SearchBinding)ViewDataBinding.bind(component, root, LayoutRes.search);
    }
}
