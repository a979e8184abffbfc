/*
 * Holds the views of layout R.layout.fragment_notification: a ConstraintLayout, an image, a
 * ViewPager2, a TabLayout and a title TextView. The constructor forwards the component, root and
 * field count to ViewDataBinding and stores each view. The static bind has ViewDataBinding build
 * the binding for that layout id and narrows the result.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import sg.bravetor.booking.R;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {


    /**
     * In ViewPagerTabsBindingImpl this is the inner view with id layoutRoot, not the root of the
     * inflated tree.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView titleText;

    /**
     * The order layoutRoot, image, pager, tabs, titleText must match the casts in
     * ViewPagerTabsBindingImpl.
     */
    protected ViewPagerTabsBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout layoutRoot
            , ImageView image
            , ViewPager2 pager
            , TabLayout tabs
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.image = image;
        this.pager = pager;
        this.tabs = tabs;
        this.titleText = titleText;
    }

    /**
     * Binds an already inflated view with a null component.
     */
    @NonNull
    public static ViewPagerTabsBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static ViewPagerTabsBinding bind(@NonNull View view, Object component) {
        return (ViewPagerTabsBinding) bind(component, view, R.layout.fragment_notification);
    }

}
