/*
 * Holds the FrameLayout root and the LottieAnimationView of layout R.layout.fragment_splash. The
 * static bind hands that layout id to ViewDataBinding, which creates the concrete binding for the
 * view, and the cast narrows the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import sg.bravetor.booking.R;

public abstract class LottieBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final LottieAnimationView lottieView;

    protected LottieBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout rootFrame
            , LottieAnimationView lottieView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.lottieView = lottieView;
    }

    /**
     * Takes a view that is already inflated and binds it with a null component.
     */
    @NonNull
    public static LottieBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static LottieBinding bind(@NonNull View view, Object component) {
        // The layout id tells ViewDataBinding which binding class to build for the view.
        return (LottieBinding) bind(component, view, R.layout.fragment_splash);
    }

}
