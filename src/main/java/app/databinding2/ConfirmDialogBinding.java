/*
 * Abstract binding for the confirm-dialog layout that exposes fourteen parts as public final
 * fields. They are a button, three layouts, an icon, a progress bar, six text views, an overlay
 * frame and the binding of an included header. The protected constructor assigns every field once.
 * The static bind methods produce an instance from an inflated root view by way of the data
 * binding library.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import includes.ToolbarHeaderBinding;

import res.LayoutIds;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final ConstraintLayout contentLayout;

  /**
   * A second ConstraintLayout, distinct from contentLayout; the implementation fills it from a
   * slot that has no id mapping.
   */
  public final ConstraintLayout innerLayout;

  public final ImageView iconView;

  /**
   * A nested binding rather than a view, and it is null if the included header was not found.
   */
  public final ToolbarHeaderBinding composeState;

  public final LinearLayout buttonRow;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final TextView messageText;

  public final TextView detailText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final TextView actionText;

  public final FrameLayout overlayFrame;

  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout contentLayout, ConstraintLayout innerLayout,
      ImageView iconView, ToolbarHeaderBinding composeState, LinearLayout buttonRow,
      ProgressBar progressBar, TextView titleText, TextView messageText, TextView detailText,
      TextView subtitleText, TextView footerText, TextView actionText, FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.innerLayout = innerLayout;
    this.iconView = iconView;
    this.composeState = composeState;
    this.buttonRow = buttonRow;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.actionText = actionText;
    this.overlayFrame = overlayFrame;
  }

  /**
   * Passes a null binding component to the two-argument form.
   */
  public static ConfirmDialogBinding bind(View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The library builds the binding registered for LayoutIds.confirmDialog, and the cast relies on
   * that registration.
   */
  public static ConfirmDialogBinding bind(View root, Object component) {
    return (ConfirmDialogBinding) ViewDataBinding.bind(component, root, LayoutIds.confirmDialog);
  }
}
