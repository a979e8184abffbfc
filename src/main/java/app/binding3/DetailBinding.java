/*
 * Gives typed, final access to the fifteen views of the detail layout and turns an existing root
 * view into a binding for it. DetailBindingImpl finds the views and passes them to the protected
 * constructor, which only stores them. Callers get an instance through bind. The one-argument form
 * forwards to the two-argument form with a null component, and that form asks ViewDataBinding.bind
 * for the binding tied to LayoutIds.detail.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import reportissue.ui2.LayoutIds;

/**
 * Abstract, so every instance is a subclass instance; each field is final and assigned once in the
 * constructor.
 */
public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final LinearLayout linearA;

  @NonNull
  public final LinearLayout linearB;

  @NonNull
  public final LinearLayout linearC;

  @NonNull
  public final LinearLayout linearD;

  @NonNull
  public final LinearLayout linearE;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track; DetailBindingImpl
   * passes 0, which matches its empty onFieldChange.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
      TextView textA, TextView textB, ImageView imageA, ImageView imageB, TextView textC,
      LinearLayout linearA, LinearLayout linearB, LinearLayout linearC, LinearLayout linearD,
      LinearLayout linearE, ConstraintLayout container, TextView textD, TextView textE,
      TextView textF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.textA = textA;
    this.textB = textB;
    this.imageA = imageA;
    this.imageB = imageB;
    this.textC = textC;
    this.linearA = linearA;
    this.linearB = linearB;
    this.linearC = linearC;
    this.linearD = linearD;
    this.linearE = linearE;
    this.container = container;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
  }

  /**
   * Binds with no binding component by passing null to the other overload.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The result is cast, so the binding created for LayoutIds.detail must extend DetailBinding.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View root, @Nullable Object component) {
    return (DetailBinding)ViewDataBinding.bind(component, root, LayoutIds.detail);
  }
}
