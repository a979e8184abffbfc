/*
 * Declares the typed view fields for the checkItem layout and the static entry points that attach
 * a binding to an existing view tree. The fields are filled once by the subclass constructor,
 * which decides which mapped view lands in each field. bind resolves the concrete class through
 * the layout ID.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import includes.IconPanelBinding;

public abstract class CheckItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * The only nullable field: it is null when the included panel's view was not found, because the
   * subclass wraps that view only when it is present.
   */
  @Nullable
  public final IconPanelBinding iconPanel;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final TextView statusText;

  protected CheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, CheckBox selectCheckBox, ConstraintLayout containerLayout,
      ImageView iconImage, IconPanelBinding iconPanel, MaterialTextView titleText,
      MaterialTextView descriptionText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.selectCheckBox = selectCheckBox;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.iconPanel = iconPanel;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so the one-argument form never supplies one.
    return bind(view, null);
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes resources.LayoutIds.checkItem resolves to a CheckItemBinding subclass; any
    // other binding class throws ClassCastException here.
    return (CheckItemBinding)bind(component, view, resources.LayoutIds.checkItem);
  }
}
