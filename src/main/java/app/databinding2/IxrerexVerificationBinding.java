/*
 * Declares one typed field per view in the ixrerexVerification layout and the static bind entry
 * points that attach a binding to an existing view hierarchy. The subclass constructor casts each
 * mapped slot and passes it in; this constructor only stores the views. The argument list here and
 * the subclass's cast list must therefore stay aligned. bind(view) forwards to bind(view,
 * component), which resolves the concrete binding through the layout ID.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrerex.sdk.views.IxrerexConfirmationView;
import com.ixrerex.sdk.views.IxrerexScanView;

import includes.IconPanelBinding;

/**
 * Holds a reference to every view with an ID in the ixrerexVerification layout, plus three tagged
 * layouts that have no ID. Each field is final and set once in the constructor. Which mapped view
 * goes to which field is decided by the position of the constructor arguments.
 */
public abstract class IxrerexVerificationBinding extends ViewDataBinding {
  /**
   * Filled from slot 42 of the subclass's mapped array, the view with the primaryButton ID. The
   * other three buttons come from slots 27, 28 and 21.
   */
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CheckBox checkBox;

  /**
   * frontLayout, topLayout and bottomLayout take slots 2, 0 and 1. These are the ID-less layouts,
   * so they are found by tag rather than through the ID table.
   */
  @NonNull
  public final ConstraintLayout frontLayout;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * confirmationView and scanView are views from com.ixrerex.sdk.views, taken from slots 26 and 7.
   */
  @NonNull
  public final IxrerexConfirmationView confirmationView;

  @NonNull
  public final CardView infoCard;

  /**
   * The three guidelines come from slots 23, 16 and 29. A Guideline only positions constrained
   * views and draws nothing itself.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The step layouts take slots 22, 15 and 6, in that order.
   */
  @NonNull
  public final ConstraintLayout stepOneLayout;

  @NonNull
  public final ConstraintLayout stepTwoLayout;

  @NonNull
  public final ConstraintLayout stepThreeLayout;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView selfieImage;

  /**
   * Null when slot 3 is empty: the subclass checks the slot and calls IconPanelBinding.bind only
   * on a view that is present.
   */
  @Nullable
  public final IconPanelBinding frontPanel;

  /**
   * Same rule as frontPanel, using slot 4.
   */
  @Nullable
  public final IconPanelBinding backPanel;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * frontProgress and backProgress come from slots 5 and 31; loadingBar is a separate ProgressBar
   * from slot 44.
   */
  @NonNull
  public final LinearProgressIndicator frontProgress;

  @NonNull
  public final LinearProgressIndicator backProgress;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * headerPanel, footerPanel and overlayPanel come from slots 12, 10 and 30.
   */
  @NonNull
  public final RelativeLayout headerPanel;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final RelativeLayout overlayPanel;

  @NonNull
  public final IxrerexScanView scanView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The six labels take slots 8, 14, 34, 36, 41 and 11, so label order does not follow slot order.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * viewPager takes slot 19 and contentFrame slot 43.
   */
  @NonNull
  public final ViewPager2 viewPager;

  protected IxrerexVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, CardView cardContainer, CheckBox checkBox,
      ConstraintLayout frontLayout, ConstraintLayout backLayout, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, ConstraintLayout leftLayout, ConstraintLayout rightLayout,
      MaterialButton secondaryButton, IxrerexConfirmationView confirmationView, CardView infoCard,
      Guideline startGuideline, Guideline centerGuideline, Guideline endGuideline,
      ConstraintLayout stepOneLayout, ConstraintLayout stepTwoLayout,
      ConstraintLayout stepThreeLayout, ImageView frontImage, ImageView backImage,
      ImageView selfieImage, IconPanelBinding frontPanel, IconPanelBinding backPanel,
      LinearLayout buttonBar, MaterialTextView titleText, ProgressBar loadingBar,
      LinearProgressIndicator frontProgress, LinearProgressIndicator backProgress,
      MaterialButton retryButton, MaterialButton cancelButton, RelativeLayout headerPanel,
      RelativeLayout footerPanel, RelativeLayout overlayPanel, IxrerexScanView scanView,
      ScrollView scrollView, MaterialTextView subtitleText, TabLayout tabLayout,
      TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
      TextView fifthLabel, TextView sixthLabel, FrameLayout contentFrame, ViewPager2 viewPager) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.cardContainer = cardContainer;
    this.checkBox = checkBox;
    this.frontLayout = frontLayout;
    this.backLayout = backLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.secondaryButton = secondaryButton;
    this.confirmationView = confirmationView;
    this.infoCard = infoCard;
    this.startGuideline = startGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.stepOneLayout = stepOneLayout;
    this.stepTwoLayout = stepTwoLayout;
    this.stepThreeLayout = stepThreeLayout;
    this.frontImage = frontImage;
    this.backImage = backImage;
    this.selfieImage = selfieImage;
    this.frontPanel = frontPanel;
    this.backPanel = backPanel;
    this.buttonBar = buttonBar;
    this.titleText = titleText;
    this.loadingBar = loadingBar;
    this.frontProgress = frontProgress;
    this.backProgress = backProgress;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
    this.headerPanel = headerPanel;
    this.footerPanel = footerPanel;
    this.overlayPanel = overlayPanel;
    this.scanView = scanView;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.tabLayout = tabLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }

  @NonNull
  public static IxrerexVerificationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so the one-argument form never supplies one.
    return bind(view, null);
  }

  /**
   * Looks up or creates the binding for view against the ixrerexVerification layout id. The cast
   * holds only when that id resolves to a subclass of this type.
   */
  @NonNull
  public static IxrerexVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (IxrerexVerificationBinding)bind(component, view, resources.LayoutIds.ixrerexVerification);
  }
}
