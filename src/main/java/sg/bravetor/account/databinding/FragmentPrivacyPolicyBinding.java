/*
 * Base binding for the privacy policy layout, exposing its five views as final fields set once by
 * a subclass constructor. bind passes the view and AccountLayoutIds.PRIVACY_POLICY to
 * ViewDataBinding.bind and casts whatever binding that returns.
 */
package sg.bravetor.account.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.AccountLayoutIds;

/**
 * Holds the views of fragment_privacy_policy: the close button, the rendered PDF page, the page
 * number and the previous/next buttons. The account module's mapper creates
 * accountbinding.PrivacyPolicyBinding for this layout.
 */
public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Button btnPrevious;

    @NonNull
    public final TextView pageNumber;

    @NonNull
    public final ImageView pdfImage;

    protected FragmentPrivacyPolicyBinding(Object obj, View view, int localFieldCount, ImageView btnClose,
            Button btnNext, Button btnPrevious, TextView pageNumber, ImageView pdfImage) {
        super(obj, view, localFieldCount);
        this.btnClose = btnClose;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.pageNumber = pageNumber;
        this.pdfImage = pdfImage;
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
        // Passes DataBindingUtil's default component, which is null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding built for that layout id is not a
        // FragmentPrivacyPolicyBinding.
        return (FragmentPrivacyPolicyBinding) ViewDataBinding.bind(component, view, AccountLayoutIds.PRIVACY_POLICY);
    }
}
