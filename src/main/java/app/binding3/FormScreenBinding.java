/*
 * Declares the data-binding base for the form screen, with eight final view fields each assigned
 * once in the constructor. bind obtains the binding for LayoutIds.formScreen through
 * ViewDataBinding.bind and casts it to this type, so that layout's binding class must extend
 * FormScreenBinding.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import reportissue.ui2.LayoutIds;

public abstract class FormScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView helperText;

    /**
     * The views arrive already cast by a subclass; localFieldCount goes to ViewDataBinding to size
     * its observed-field tracking.
     */
    protected FormScreenBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton, ConstraintLayout layoutRoot, ImageView imageView, ConstraintLayout layoutContent, TextInputEditText inputText, TextInputLayout inputLayout, TextView titleText, TextView helperText) {

        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.layoutRoot = layoutRoot;
        this.imageView = imageView;
        this.layoutContent = layoutContent;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.helperText = helperText;
    }

    @NonNull

    public static FormScreenBinding bind(@NonNull View inflater) {
        DataBindingUtil.getDefaultComponent();
        return bind(inflater, null);
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a formScreen layout; a binding of any other class makes this
        // cast throw ClassCastException.
        return (FormScreenBinding)ViewDataBinding.bind(component, view, LayoutIds.formScreen);
    }

}
