package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import reportissue.ui2.LayoutIds;

/**
 * View fields for the filter layout. chipD is the common_chip view and text is header_title (slots
 * 10 and 3 in FilterBindingImpl).
 */
public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Chip chipA;

  @NonNull
  public final Chip chipB;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipC;

  @NonNull
  public final Chip chipD;

  @NonNull
  public final Chip chipE;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text;

  /**
   * FilterBindingImpl passes views in this order. Five Chip parameters appear, four of them in a
   * row, so an ordering slip still compiles.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
      Chip chipA, Chip chipB, ChipGroup chipGroup, Chip chipC, Chip chipD, Chip chipE,
      ImageView image, LinearLayout linearLayout, ConstraintLayout container, ScrollView scrollView,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.chipA = chipA;
    this.chipB = chipB;
    this.chipGroup = chipGroup;
    this.chipC = chipC;
    this.chipD = chipD;
    this.chipE = chipE;
    this.image = image;
    this.linearLayout = linearLayout;
    this.container = container;
    this.scrollView = scrollView;
    this.text = text;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View root, @Nullable Object component) {
    // The cast throws ClassCastException if the result is not a FilterBinding.
    return (FilterBinding)ViewDataBinding.bind(component, root, LayoutIds.filter);
  }
}
