package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the switch settings layout as public fields. Subclasses resolve them from the
 * layout and pass them in.
 */
public abstract class BaseSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ConstraintLayout switchRowOne;
  @NonNull
  public final ConstraintLayout switchRowTwo;
  @NonNull
  public final ConstraintLayout switchRowThree;
  @NonNull
  public final ConstraintLayout switchRowFour;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final View divider;
  @NonNull
  public final View spacer;
  @NonNull
  public final LinearLayout switchGroup;
  @NonNull
  public final SwitchMaterial switchOne;
  @NonNull
  public final SwitchMaterial switchTwo;
  @NonNull
  public final SwitchMaterial switchThree;
  @NonNull
  public final TextView titleOne;
  @NonNull
  public final TextView titleTwo;
  @NonNull
  public final TextView titleThree;
  @NonNull
  public final TextView titleFour;
  @NonNull
  public final TextView titleFive;
  @NonNull
  public final TextView titleSix;
  protected BaseSettingsBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout switchRowOne, ConstraintLayout switchRowTwo,
      ConstraintLayout switchRowThree, ConstraintLayout switchRowFour, ImageView icon, View divider,
      View spacer, LinearLayout switchGroup, SwitchMaterial switchOne, SwitchMaterial switchTwo,
      SwitchMaterial switchThree, TextView titleOne, TextView titleTwo, TextView titleThree,
      TextView titleFour, TextView titleFive, TextView titleSix) {
    // The superclass is set up first, with the field count the subclass observes.
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.switchRowOne = switchRowOne;
    this.switchRowTwo = switchRowTwo;
    this.switchRowThree = switchRowThree;
    this.switchRowFour = switchRowFour;
    this.icon = icon;
    this.divider = divider;
    this.spacer = spacer;
    this.switchGroup = switchGroup;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.titleFive = titleFive;
    this.titleSix = titleSix;
  }
}
