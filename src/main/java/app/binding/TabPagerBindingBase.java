/*
 * Declares the views of a tabbed pager layout as final fields of an abstract data binding. A
 * concrete subclass finds the pager, header, tab bar and title and hands them to the constructor.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding,
 * then stores each view once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Fields of the tabbed pager layout (fragment_booking), in the order TabPagerBinding passes them.
 */
public abstract class TabPagerBindingBase extends ViewDataBinding {

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView title;

    protected TabPagerBindingBase(Object bindingComponent, View root, int localFieldCount
            , ViewPager2 viewPager
            , RelativeLayout header
            , TabLayout tabLayout
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.header = header;
        this.tabLayout = tabLayout;
        this.title = title;
    }
}
