/*
 * Abstract data binding base for activity_main whose fields are set once by the constructor from
 * what the Impl subclass maps out of the view tree. Two fields are bindings rather than views: the
 * offline banner is a data binding include, and the toast is a view binding over a plain layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.binding.LayoutToastBinding;
import app.binding.LayoutTopOfflineBinding;

/**
 * Binding for activity_main: the bottom navigation, the promo flag, the included offline banner and
 * the toast.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ImageView ivPromoFlag;

    @NonNull
    public final LayoutTopOfflineBinding layoutOffline;

    @NonNull
    public final LayoutToastBinding layoutToast;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount
            , BottomNavigationView bottomNav
            , ImageView ivPromoFlag
            , LayoutTopOfflineBinding layoutOffline
            , LayoutToastBinding layoutToast
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.ivPromoFlag = ivPromoFlag;
        this.layoutOffline = layoutOffline;
        this.layoutToast = layoutToast;
    }
}
