/*
 * Holds seven views of a pager screen: two ConstraintLayouts, an image, a TabLayout, two TextViews
 * and a ViewPager2. Subclasses resolve the views and pass them through the constructor, which
 * forwards the component, root and observable field count to ViewDataBinding and then stores each
 * view in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {


    /**
     * In TabbedPagerBindingImpl, topLayout is the root view itself and bottomLayout is the view
     * with id content_layout.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The parameter order must match TabbedPagerBindingImpl's casts; two arguments share the
     * ConstraintLayout type and two share TextView, so a swap would still compile.
     */
    protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout topLayout
            , ImageView imageView
            , ConstraintLayout bottomLayout
            , TabLayout tabLayout
            , TextView titleText
            , TextView subtitleText
            , ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.imageView = imageView;
        this.bottomLayout = bottomLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }
}
