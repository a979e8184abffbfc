/*
 * Data-binding holder for the detail layout. It exposes every named view as a final field and
 * carries one RentViewModel variable, mPresenter, that a concrete subclass receives through
 * setPresenter. Unlike the dialog bindings it has no inflate factory; bind attaches it to a view
 * tree that is already inflated, under LayoutRes.detail. The protected constructor stores the
 * views in a fixed parameter order, so a subclass must pass them in exactly that order.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;
import app.rent.RentViewModel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final CardView headerCard;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @Nullable
    public final ComposeView composeHeader;
    @NonNull
    public final CardView timeCard;
    @NonNull
    public final CardView dateCard;
    /**
     * Nullable like composeHeader, so it needs a check before use.
     */
    @Nullable
    public final ComposeView composeFooter;
    /**
     * Typed as plain View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView closeIcon;
    /**
     * Nullable, so guard any click listener or visibility change with a null check.
     */
    @Nullable
    public final ImageView shareIcon;
    @NonNull
    public final LinearLayout actionsRow;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final ImageView deleteIcon;
    @Nullable
    public final ConstraintLayout starRow;
    @NonNull
    public final ImageView starIcon;
    @NonNull
    public final ImageView flagIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final LinearLayout progressRow;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    /**
     * Host for a child fragment; this binding only holds the reference and adds no fragment
     * itself.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;
    /**
     * Nullable, the last of the five optional views.
     */
    @Nullable
    public final LinearLayout footerRow;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout topRow;
    @NonNull
    public final RelativeLayout middleRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout bottomRow;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View separator;
    @NonNull
    public final FrameLayout overlayContainer;
    /**
     * Presenter variable of the layout. The base class never assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected RentViewModel mPresenter;
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout contentContainer, CardView headerCard, ConstraintLayout toolbarLayout,
        ConstraintLayout bodyLayout, ComposeView composeHeader, CardView timeCard, CardView dateCard,
        ComposeView composeFooter, View divider, View dividerBottom, FrameLayout frameContainer,
        ImageView backIcon, ImageView closeIcon, ImageView shareIcon, LinearLayout actionsRow,
        ImageView editIcon, ImageView deleteIcon, ConstraintLayout starRow, ImageView starIcon,
        ImageView flagIcon, ImageView moreIcon, LinearLayout progressRow,
        LottieAnimationView loadingAnimation, FragmentContainerView fragmentContainer,
        LinearLayout footerRow, ProgressBar progressBar, RelativeLayout topRow,
        RelativeLayout middleRow, TextView titleText, RelativeLayout bottomRow,
        TextView subtitleText, TextView priceText, TextView dateText, TextView timeText,
        TextView locationText, TextView nameText, TextView statusText, TextView countText,
        TextView ratingText, TextView descriptionText, TextView noteText, TextView labelText,
        TextView tagText, TextView errorText, TextView footerText, View separator,
        FrameLayout overlayContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.headerCard = headerCard;
        this.toolbarLayout = toolbarLayout;
        this.bodyLayout = bodyLayout;
        this.composeHeader = composeHeader;
        this.timeCard = timeCard;
        this.dateCard = dateCard;
        this.composeFooter = composeFooter;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.frameContainer = frameContainer;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.actionsRow = actionsRow;
        this.editIcon = editIcon;
        this.deleteIcon = deleteIcon;
        this.starRow = starRow;
        this.starIcon = starIcon;
        this.flagIcon = flagIcon;
        this.moreIcon = moreIcon;
        this.progressRow = progressRow;
        this.loadingAnimation = loadingAnimation;
        this.fragmentContainer = fragmentContainer;
        this.footerRow = footerRow;
        this.progressBar = progressBar;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.titleText = titleText;
        this.bottomRow = bottomRow;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.tagText = tagText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.separator = separator;
        this.overlayContainer = overlayContainer;
    }
    /**
     * Each concrete binding decides how it stores the presenter and refreshes views; the
     * annotation allows null.
     */
    public abstract void setPresenter(@Nullable RentViewModel presenter);
    @NonNull
    public static DetailBinding bind(@NonNull View root) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return bind(root, null);
    }
    @NonNull
    public static DetailBinding bind(@NonNull View root, @Nullable Object component) {
        // ViewDataBinding.bind returns the binding for root under LayoutRes.detail. The cast
        // throws ClassCastException if that layout yields a binding of another type.
        return (DetailBinding)ViewDataBinding.bind(component, root, LayoutRes.detail);
    }
}
