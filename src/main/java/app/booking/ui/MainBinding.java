/*
 * Exposes the views of the booking detail layout as public final fields, plus a protected slot for
 * a BookingDetailViewModel. The constructor receives each view in a fixed order and stores it,
 * while a concrete subclass supplies that order and implements setViewModel. The static bind looks
 * up the binding for an existing view through the data binding library, using the booking detail
 * layout id. inflate routes through bind, so both return the binding for a view that is already
 * inflated rather than inflating a new one.
 */
package app.booking.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import triplayout.LayoutIds;

import booking.detail.BookingDetailViewModel;

public abstract class MainBinding extends ViewDataBinding {
    /**
     * Not assigned in this class, so it stays null until a subclass sets it, and code reading it
     * must allow for null.
     */
    protected BookingDetailViewModel mViewModel;
    /**
     * A ConstraintLayout Barrier, which lies along the outermost edge of the views it references.
     */
    public final Barrier bottomBarrier;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    public final MaterialButton quaternaryButton;

    public final MaterialButton actionButton;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout headerLayout;

    /**
     * Each ComposeView hosts Jetpack Compose content inside this view hierarchy. Nothing here
     * calls setContent, so callers provide the content.
     */
    public final ComposeView composeTop;

    public final ComposeView composeMiddle;

    public final ComposeView composeBottom;

    /**
     * A dots indicator from a third-party view library. It is held here alongside pager, but no
     * code in this class links the two.
     */
    public final DotsIndicator dotsIndicator;

    public final View overlayView;

    public final ImageButton backButton;

    public final ImageButton closeButton;

    public final ImageView headerImage;

    public final FrameLayout frameContainer;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout rowLayout;

    public final ConstraintLayout bodyLayout;

    public final LinearLayout sectionOne;

    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;

    public final LinearLayout sectionFour;

    public final LinearLayout sectionFive;

    public final LinearLayout sectionSix;

    public final ConstraintLayout footerLayout;

    public final LinearLayout toolbarLayout;

    public final RelativeLayout progressLayout;

    /**
     * A Lottie animation view; starting or stopping playback is left to callers.
     */
    public final LottieAnimationView loadingAnimation;

    /**
     * Hosts fragments by container id; no fragment transactions happen in this class.
     */
    public final FragmentContainerView fragmentContainer;

    /**
     * The androidx ViewPager, which shows no pages until callers give it an adapter.
     */
    public final ViewPager pager;

    public final RelativeLayout cardOne;

    public final RelativeLayout cardTwo;

    public final RelativeLayout cardThree;

    public final RelativeLayout cardFour;

    public final RelativeLayout cardFive;

    public final RelativeLayout cardSix;

    public final RelativeLayout cardSeven;

    public final RecyclerView recyclerView;

    /**
     * A NestedScrollView, which passes nested scroll events on to a cooperating parent.
     */
    public final NestedScrollView scrollView;

    /**
     * Wraps a scrollable child and reports pull-to-refresh gestures to a listener that callers
     * set.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Twenty-two numbered labels follow, from labelOne to labelTwentyTwo, and the constructor
     * takes them in that same order.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final TextView labelNine;

    public final TextView labelTen;

    public final TextView labelEleven;

    public final TextView labelTwelve;

    public final TextView labelThirteen;

    public final TextView labelFourteen;

    public final TextView labelFifteen;

    public final TextView labelSixteen;

    public final TextView labelSeventeen;

    public final TextView labelEighteen;

    public final TextView labelNineteen;

    public final TextView labelTwenty;

    public final TextView labelTwentyOne;

    public final TextView labelTwentyTwo;

    public final FrameLayout footerFrame;

    /**
     * Stores every view argument into the field of the same name. Arguments are positional and
     * many share a type; for instance, the twenty-two TextView labels run back to back, so a
     * caller that shifts one position still compiles but binds every later label to the wrong
     * view. _localFieldCount goes to the base class, which uses it to size its table of observed
     * fields.
     */
    protected MainBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Barrier bottomBarrier,
            MaterialButton primaryButton, MaterialButton secondaryButton,
            MaterialButton tertiaryButton, MaterialButton quaternaryButton,
            MaterialButton actionButton, MaterialButton cancelButton,
            MaterialButton confirmButton, ConstraintLayout contentLayout,
            ConstraintLayout headerLayout, ComposeView composeTop,
            ComposeView composeMiddle, ComposeView composeBottom,
            DotsIndicator dotsIndicator, View overlayView, ImageButton backButton,
            ImageButton closeButton, ImageView headerImage,
            FrameLayout frameContainer, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, TextView titleText, TextView subtitleText,
            LinearLayout rowLayout, ConstraintLayout bodyLayout,
            LinearLayout sectionOne, LinearLayout sectionTwo,
            LinearLayout sectionThree, LinearLayout sectionFour,
            LinearLayout sectionFive, LinearLayout sectionSix,
            ConstraintLayout footerLayout, LinearLayout toolbarLayout,
            RelativeLayout progressLayout, LottieAnimationView loadingAnimation,
            FragmentContainerView fragmentContainer, ViewPager pager,
            RelativeLayout cardOne, RelativeLayout cardTwo,
            RelativeLayout cardThree, RelativeLayout cardFour,
            RelativeLayout cardFive, RelativeLayout cardSix,
            RelativeLayout cardSeven, RecyclerView recyclerView,
            NestedScrollView scrollView, SwipeRefreshLayout refreshLayout,
            TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive, TextView labelSix,
            TextView labelSeven, TextView labelEight, TextView labelNine,
            TextView labelTen, TextView labelEleven, TextView labelTwelve,
            TextView labelThirteen, TextView labelFourteen, TextView labelFifteen,
            TextView labelSixteen, TextView labelSeventeen, TextView labelEighteen,
            TextView labelNineteen, TextView labelTwenty, TextView labelTwentyOne,
            TextView labelTwentyTwo, FrameLayout footerFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarrier = bottomBarrier;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.composeTop = composeTop;
        this.composeMiddle = composeMiddle;
        this.composeBottom = composeBottom;
        this.dotsIndicator = dotsIndicator;
        this.overlayView = overlayView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerImage = headerImage;
        this.frameContainer = frameContainer;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rowLayout = rowLayout;
        this.bodyLayout = bodyLayout;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.footerLayout = footerLayout;
        this.toolbarLayout = toolbarLayout;
        this.progressLayout = progressLayout;
        this.loadingAnimation = loadingAnimation;
        this.fragmentContainer = fragmentContainer;
        this.pager = pager;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.cardSeven = cardSeven;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
        this.labelTwenty = labelTwenty;
        this.labelTwentyOne = labelTwentyOne;
        this.labelTwentyTwo = labelTwentyTwo;
        this.footerFrame = footerFrame;
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and applied to the views.
     */
    public abstract void setViewModel(
            BookingDetailViewModel viewModel);

    /**
     * Despite its name, it inflates nothing: it takes an existing view and returns bind(view,
     * null). The result of getDefaultComponent is discarded, and null is passed on as the binding
     * component.
     */
    public static MainBinding inflate(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Asks the data binding library for the binding of view under the booking detail layout id.
     * The cast throws ClassCastException if that id yields a different binding type, and a null
     * result passes through the cast as null.
     */
    public static MainBinding bind(View view,
        Object bindingComponent) {
        return (MainBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_booking_detail);
    }
}
