/*
 * Gives callers one base type for a form's bound views and its PaymentViewModel, so they can reach
 * the views without knowing which concrete binding was built. A subclass constructor passes in the
 * views it found in the inflated layout, in the same order as this constructor's parameters, and
 * the base stores each one in a public final field. Callers get an instance through bind, which
 * reuses a binding already attached to the root view or builds a new one. They then supply a model
 * through setViewModel.
 */
package app.report.databinding;

import dialog.LayoutIds;

import app.payment.PaymentViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the fragment_add_edit_payment layout. It exposes the layout's views and a
 * PaymentViewModel variable that subclasses apply.
 */
public abstract class AbstractReportFormBinding extends ViewDataBinding {
  /**
   * All view fields are public and final: they are set once in the constructor, never reassigned,
   * and read straight off the binding by callers.
   */
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final CardView formCard;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final ImageView clearNameIcon;

  @NonNull
  public final ImageView clearEmailIcon;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final MaterialRadioButton agreeCheckBox;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView linkText;

  /**
   * This class never writes this field and it starts as null; it is protected so the subclass's
   * setViewModel and binding code can keep and read the current model.
   */
  protected PaymentViewModel viewModel;

  protected AbstractReportFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, MaterialButton cancelButton, CardView formCard,
      ConstraintLayout headerLayout, ConstraintLayout bodyLayout, View divider,
      TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText phoneInput,
      TextInputEditText messageInput, ImageView clearNameIcon, ImageView clearEmailIcon,
      ImageView clearPhoneIcon, MaterialRadioButton agreeCheckBox,
      RelativeLayout progressLayout, ScrollView scrollView, View overlay,
      TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
      TextInputLayout messageLayout, TextView titleText, TextView subtitleText, TextView hintText,
      TextView errorText, TextView counterText, TextView labelText, TextView descriptionText,
      TextView noteText, TextView warningText, TextView helperText, TextView statusText,
      TextView footerText, TextView linkText) {
    // The ViewDataBinding base keeps the component, the root view and the number of observable
    // fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    // Views are stored by position, and many parameters share a type, so a subclass passing them
    // out of order compiles but swaps fields, e.g. nameInput and emailInput.
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.formCard = formCard;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.divider = divider;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.messageInput = messageInput;
    this.clearNameIcon = clearNameIcon;
    this.clearEmailIcon = clearEmailIcon;
    this.clearPhoneIcon = clearPhoneIcon;
    this.agreeCheckBox = agreeCheckBox;
    this.progressLayout = progressLayout;
    this.scrollView = scrollView;
    this.overlay = overlay;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.messageLayout = messageLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
    this.noteText = noteText;
    this.warningText = warningText;
    this.helperText = helperText;
    this.statusText = statusText;
    this.footerText = footerText;
    this.linkText = linkText;
  }

  /**
   * Abstract so the concrete binding decides how the model is kept and when views refresh; a null
   * model is allowed.
   */
  public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

  /**
   * Wraps an already inflated root view; the component handed on is null.
   */
  @NonNull
  public static AbstractReportFormBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return inflateInternal(root, null);
  }

  /**
   * Looks for a binding already attached to the root first, so binding the same view twice returns
   * the same object instead of mapping its views again.
   */
  @NonNull
  public static AbstractReportFormBinding inflateInternal(@NonNull View root,
      @Nullable Object component) {
    // The binding of fragment_add_edit_payment is EditFormBindingImpl, made here directly.
    AbstractReportFormBinding bound = DataBindingUtil.getBinding(root);
    // Only when no binding is found is the component cast to DataBindingComponent; a null
    // component passes through the cast unchanged, which is the case bind takes.
    return bound != null ? bound : new EditFormBindingImpl((androidx.databinding.DataBindingComponent) component, root);
  }
}
