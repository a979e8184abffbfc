/*
 * Holds final references to eighteen views of a settings layout, set once so subclasses can expose
 * them without repeated lookups. A subclass locates each view and passes it in. The constructor
 * forwards the binding component, root view and observed-field count to ViewDataBinding, then
 * stores every view, and the references never change afterward.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ConstraintLayout clEmailItem;
  @NonNull
  public final ConstraintLayout clHeaderContainer;
  @NonNull
  public final ConstraintLayout clPnItem;
  @NonNull
  public final ConstraintLayout clSmsItem;
  @NonNull
  public final ImageView ivArrowItem;
  @NonNull
  public final View lineEmail;
  @NonNull
  public final View spacer;
  @NonNull
  public final LinearLayout llToggleContainer;
  @NonNull
  public final SwitchMaterial swEmail;
  @NonNull
  public final SwitchMaterial swPn;
  @NonNull
  public final SwitchMaterial swSms;
  @NonNull
  public final TextView tvDescription;
  @NonNull
  public final TextView titleTwo;
  @NonNull
  public final TextView titleThree;
  @NonNull
  public final TextView titleFour;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvTurnOnNotification;
  /**
   * Arguments bind by position, and several share a type, so passing two ConstraintLayouts or two
   * TextViews in swapped order still compiles but stores the wrong view in each field.
   */
  protected BaseSettingsBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout clEmailItem, ConstraintLayout clHeaderContainer,
      ConstraintLayout clPnItem, ConstraintLayout clSmsItem, ImageView ivArrowItem, View lineEmail,
      View spacer, LinearLayout llToggleContainer, SwitchMaterial swEmail, SwitchMaterial swPn,
      SwitchMaterial swSms, TextView tvDescription, TextView titleTwo, TextView titleThree,
      TextView titleFour, TextView tvTitle, TextView tvTurnOnNotification) {
    // localFieldCount sizes ViewDataBinding's observed-field slots; a subclass with no
    // observables, such as SwitchSettingsBinding, passes 0.
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.clEmailItem = clEmailItem;
    this.clHeaderContainer = clHeaderContainer;
    this.clPnItem = clPnItem;
    this.clSmsItem = clSmsItem;
    this.ivArrowItem = ivArrowItem;
    this.lineEmail = lineEmail;
    this.spacer = spacer;
    this.llToggleContainer = llToggleContainer;
    this.swEmail = swEmail;
    this.swPn = swPn;
    this.swSms = swSms;
    this.tvDescription = tvDescription;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.tvTitle = tvTitle;
    this.tvTurnOnNotification = tvTurnOnNotification;
  }
}
