/*
 * Abstract binding for the button-group layout that exposes its widgets as public final fields.
 * The protected constructor sets each field once, and an implementation subclass calls it. The
 * static bind methods turn an already inflated root view into this type through the data binding
 * library.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class ButtonGroupBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final LinearLayout buttonRow;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  protected ButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, ImageView leftIcon, ImageView rightIcon, LinearLayout buttonRow,
      TextView labelOne, TextView labelTwo, TextView labelThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.buttonRow = buttonRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  /**
   * Binds with no explicit binding component and forwards null to the two-argument form.
   */
  public static ButtonGroupBinding bind(View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The library picks the implementation registered for LayoutIds.buttonGroup, and the cast
   * assumes that mapping yields this type.
   */
  public static ButtonGroupBinding bind(View root, Object component) {
    return (ButtonGroupBinding) ViewDataBinding.bind(component, root, LayoutIds.buttonGroup);
  }
}
