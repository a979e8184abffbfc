/*
 * Declares the typed fields of a progress card binding: two buttons, the card, a guideline, an
 * included progress panel, an indicator and a message view. It has no bind methods, so an instance
 * exists only through a subclass constructor such as ProgressCardBindingImpl. That constructor
 * decides, by argument position, which mapped view goes into each field.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import me.ProgressPanelBinding;

public abstract class ProgressCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline guideline;

  /**
   * Null when the included panel's view is missing; the subclass binds it only when it is present.
   */
  @Nullable
  public final ProgressPanelBinding progressPanel;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialTextView messageText;

  protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, CardView cardView,
      Guideline guideline, ProgressPanelBinding progressPanel, LinearProgressIndicator progressIndicator,
      MaterialTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.cardView = cardView;
    this.guideline = guideline;
    this.progressPanel = progressPanel;
    this.progressIndicator = progressIndicator;
    this.messageText = messageText;
  }

}
