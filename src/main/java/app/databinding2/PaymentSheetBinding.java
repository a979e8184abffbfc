/*
 * Abstract binding for the payment-sheet layout. It exposes four MaterialButtons, two icons, a
 * divider, three LinearLayouts, a RecyclerView and a title as public final fields, each set once
 * in the constructor. Its static methods inflate the layout themselves and return the new binding,
 * rather than binding an existing view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;

public abstract class PaymentSheetBinding extends ViewDataBinding {
  /**
   * The four buttons share one type, so only the field names tell them apart.
   */
  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public final MaterialButton deleteButton;

  public final MaterialButton editButton;

  /**
   * Typed as a plain View, so any view class can serve as the divider.
   */
  public final View dividerView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final LinearLayout topContainer;

  public final LinearLayout bottomContainer;

  public final RecyclerView methodList;

  public final TextView titleText;

  public final LinearLayout emptyContainer;

  protected PaymentSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, MaterialButton confirmButton, MaterialButton deleteButton,
      MaterialButton editButton, View dividerView, ImageView leftIcon, ImageView rightIcon,
      LinearLayout topContainer, LinearLayout bottomContainer, RecyclerView methodList,
      TextView titleText, LinearLayout emptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.dividerView = dividerView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.methodList = methodList;
    this.titleText = titleText;
    this.emptyContainer = emptyContainer;
  }

  /**
   * Inflates with a null binding component.
   */
  public static PaymentSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates LayoutIds.paymentSheet under root, attaching it only if attachToRoot
   * is true, and returns its binding. Its generic return type needs no cast.
   */
  public static PaymentSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.paymentSheet, root, attachToRoot, component);
  }
}
