/*
 * Gives typed access to the thirty-one views of the form screen layout as public final fields, so
 * callers reach each widget without looking it up by id. The class is abstract: a concrete
 * subclass finds the views and passes them to the protected constructor, which stores them and
 * hands the root and component to ViewDataBinding. The static bind methods attach to a view
 * inflated from the layout named by LayoutIds.formScreen and cast the result back to this type. No
 * bindable variables are declared, so the fields are only view references and hold no data.
 */
package app.booking.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class FormScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final CheckBox optionCheckBox;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final ImageView seventhIcon;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ImageView eighthIcon;

  /**
   * Arguments are stored in the order given, so a subclass that swaps two arguments of the same
   * type, such as two TextViews, binds a field to the wrong widget with no cast error.
   * _localFieldCount goes to ViewDataBinding as the number of observable slots this binding may
   * register.
   */
  protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, ImageView firstIcon, TextView secondText, ConstraintLayout firstLayout,
      Button actionButton, ImageView secondIcon, CheckBox optionCheckBox, TextView thirdText,
      ConstraintLayout secondLayout, TextView fourthText, ImageView thirdIcon, TextView fifthText,
      ImageView fourthIcon, LinearLayout firstContainer, LinearLayout secondContainer,
      ImageView fifthIcon, TextView sixthText, ImageView sixthIcon, TextView seventhText,
      TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText,
      ImageView seventhIcon, TextView twelfthText, TextView thirteenthText,
      TextView fourteenthText, TextView fifteenthText, TextView sixteenthText,
      ScrollView contentScroll, ImageView eighthIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.firstIcon = firstIcon;
    this.secondText = secondText;
    this.firstLayout = firstLayout;
    this.actionButton = actionButton;
    this.secondIcon = secondIcon;
    this.optionCheckBox = optionCheckBox;
    this.thirdText = thirdText;
    this.secondLayout = secondLayout;
    this.fourthText = fourthText;
    this.thirdIcon = thirdIcon;
    this.fifthText = fifthText;
    this.fourthIcon = fourthIcon;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.fifthIcon = fifthIcon;
    this.sixthText = sixthText;
    this.sixthIcon = sixthIcon;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.seventhIcon = seventhIcon;
    this.twelfthText = twelfthText;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.contentScroll = contentScroll;
    this.eighthIcon = eighthIcon;
  }

  /**
   * Entry point for callers holding only the view; whatever getDefaultComponent returns is
   * discarded, and the result comes straight from bindTo.
   */
  @NonNull
  public static FormScreenBinding bind(@NonNull View view) {
    // the default component is looked up, but the binding is made without one
    DataBindingUtil.getDefaultComponent();
    return bindTo(view, null);
  }

  /**
   * Delegates to ViewDataBinding.bind with LayoutIds.formScreen, which picks the binding class
   * registered for that layout id; the cast relies on that class extending FormScreenBinding. The
   * component, possibly null, is passed on unchanged.
   */
  @Nullable
  public static FormScreenBinding bindTo(@NonNull View view, @Nullable Object component) {
    return (FormScreenBinding)ViewDataBinding.bind(component, view, LayoutIds.formScreen);
  }
}
