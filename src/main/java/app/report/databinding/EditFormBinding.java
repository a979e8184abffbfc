/*
 * Declares the typed handle for one inflated layout. Each public final field holds a view from
 * that layout, and the constructor receives those views already resolved and passes the root and
 * the field count to ViewDataBinding. bind attaches to an existing view tree through
 * bindWithComponent, which asks ViewDataBinding.bind for the binding of layout
 * LayoutIds.listScreen and casts the result to this type. Subclasses implement setViewModel, the
 * way a PaymentViewModel reaches the binding.
 */
package app.report.databinding;

import dialog.LayoutIds;
import dialog.PaymentViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {
    /**
     * Implemented by subclasses. The argument may be null, and how the views react to a null view
     * model depends on the implementation.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable PaymentViewModel viewModel);
    /**
     * Holds the view model for subclasses; nothing in this class reads or writes it.
     */
    protected PaymentViewModel ViewModel;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout submitButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cancelButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView cardView;
    @androidx.annotation.NonNull
    public final android.view.View headerDivider;
    @androidx.annotation.NonNull
    public final android.view.View footerDivider;
    @androidx.annotation.NonNull
    public final android.view.View statusDivider;
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView closeIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView helpIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView menuIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView clearIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView avatarView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonRow;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton primaryRadio;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton secondaryRadio;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView priceText;
    @androidx.annotation.NonNull
    public final android.widget.TextView dateText;
    @androidx.annotation.NonNull
    public final android.widget.TextView notesText;
    @androidx.annotation.NonNull
    public final android.widget.TextView amountText;
    @androidx.annotation.NonNull
    public final android.widget.TextView countText;

    /**
     * Receives each view already cast to its field type, in a fixed parameter order that callers
     * must match. _localFieldCount goes to ViewDataBinding, which sizes its slots for observed
     * fields from it.
     */
    protected EditFormBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout submitButton
        , androidx.constraintlayout.widget.ConstraintLayout cancelButton
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.cardview.widget.CardView cardView
        , android.view.View headerDivider
        , android.view.View footerDivider
        , android.view.View statusDivider
        , android.widget.ImageView iconView
        , android.widget.ImageView closeIcon
        , android.widget.ImageView helpIcon
        , android.widget.ImageView menuIcon
        , android.widget.ImageView clearIcon
        , android.widget.ImageView avatarView
        , android.widget.LinearLayout buttonRow
        , android.widget.RadioButton primaryRadio
        , android.widget.RadioButton secondaryRadio
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView priceText
        , android.widget.TextView dateText
        , android.widget.TextView notesText
        , android.widget.TextView amountText
        , android.widget.TextView countText
        ) {
        // Java requires the superclass call first, so the view fields are assigned only after it.
        // Being final, each field is set exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.footerLayout = footerLayout;
        this.cardView = cardView;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.statusDivider = statusDivider;
        this.iconView = iconView;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.menuIcon = menuIcon;
        this.clearIcon = clearIcon;
        this.avatarView = avatarView;
        this.buttonRow = buttonRow;
        this.primaryRadio = primaryRadio;
        this.secondaryRadio = secondaryRadio;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.notesText = notesText;
        this.amountText = amountText;
        this.countText = countText;
    }
    /**
     * Returns the binding for a view already inflated from the layout; the view must not be null.
     */
    @androidx.annotation.NonNull
    public static EditFormBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // The default component returned here is not kept, and binding continues with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, null);
    }
    @androidx.annotation.NonNull
    public static EditFormBinding bindWithComponent(@androidx.annotation.NonNull android.view.View view
        , @androidx.annotation.Nullable java.lang.Object component) {
        // ViewDataBinding.bind builds the binding for LayoutIds.listScreen over view, passing
        // component through even when it is null, and the result is cast to EditFormBinding.
        return (EditFormBinding)ViewDataBinding.bind(component, view, LayoutIds.listScreen);
    }
}
