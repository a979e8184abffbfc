/*
 * Data-binding holder for the list dialog, which holds three RecyclerViews in a scroll container
 * plus a progress bar, texts and an action button. The inflate factories create it through
 * ViewDataBinding.inflateInternal under LayoutRes.listDialog. ListDialogBindingImpl supplies each
 * view from the inflated tree to the protected constructor.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class ListDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final RecyclerView thirdList;
    @NonNull
    public final TextView titleText;
    /**
     * ListDialogBindingImpl fills this field from the view with id summaryText, slot 4, not from
     * an id named subtitleText.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Parameter order, not layout order, decides which view lands in which field.
     * ListDialogBindingImpl relies on it: its slot 9 becomes firstList and slot 7 becomes
     * thirdList.
     */
    protected ListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton actionButton, ImageView iconImage, NestedScrollView scrollContainer,
        ProgressBar progressBar, RelativeLayout contentLayout, RecyclerView firstList,
        RecyclerView secondList, RecyclerView thirdList, TextView titleText, TextView subtitleText,
        TextView footerText, FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.scrollContainer = scrollContainer;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.frameContainer = frameContainer;
    }
    @NonNull
    public static ListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation follows LayoutInflater rules, so with attachToRoot false root only supplies
        // layout parameters. The cast assumes the binding created for LayoutRes.listDialog is a
        // ListDialogBinding.
        return ((ListDialogBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.listDialog, root, attachToRoot, component));
    }
}
