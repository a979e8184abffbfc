/*
 * Gives typed, final access to twenty views of the settings layout, among them ten Chip and two
 * ChipGroup fields, and binds an existing root view to it. SettingsBindingImpl passes the views to
 * the protected constructor, which only stores them. The static inflate takes an already inflated
 * root and forwards it with a null component to bind, which asks ViewDataBinding.bind for the
 * binding tied to LayoutIds.settings.
 */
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

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Chip chipA;

  @NonNull
  public final Chip chipB;

  @NonNull
  public final Chip chipC;

  @NonNull
  public final Chip chipD;

  @NonNull
  public final Chip chipE;

  @NonNull
  public final Chip chipF;

  /**
   * groupA is settings_group_a (slot 6) and groupB is settings_group_b (slot 12); the chips are
   * read from their own slots, not through these groups.
   */
  @NonNull
  public final ChipGroup groupA;

  @NonNull
  public final ChipGroup groupB;

  /**
   * chipH is filled from common_chip (slot 18), the same id that FilterBinding uses for cbOthers.
   */
  @NonNull
  public final Chip chipG;

  @NonNull
  public final Chip chipH;

  @NonNull
  public final Chip chipI;

  @NonNull
  public final Chip chipJ;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final LinearLayout linearA;

  @NonNull
  public final LinearLayout linearB;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text;

  /**
   * Stores each view; SettingsBindingImpl passes 0 as _localFieldCount.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Chip chipA, Chip chipB, Chip chipC, Chip chipD, Chip chipE, Chip chipF,
      ChipGroup groupA, ChipGroup groupB, Chip chipG, Chip chipH, Chip chipI, Chip chipJ,
      ImageView imageA, ImageView imageB, LinearLayout linearA, LinearLayout linearB,
      ConstraintLayout container, ScrollView scrollView, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.chipA = chipA;
    this.chipB = chipB;
    this.chipC = chipC;
    this.chipD = chipD;
    this.chipE = chipE;
    this.chipF = chipF;
    this.groupA = groupA;
    this.groupB = groupB;
    this.chipG = chipG;
    this.chipH = chipH;
    this.chipI = chipI;
    this.chipJ = chipJ;
    this.imageA = imageA;
    this.imageB = imageB;
    this.linearA = linearA;
    this.linearB = linearB;
    this.container = container;
    this.scrollView = scrollView;
    this.text = text;
  }

  /**
   * Takes a root that already exists and sends it down the same path as bind(root, null).
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The cast requires the binding for LayoutIds.settings to extend SettingsBinding.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View root, @Nullable Object component) {
    return (SettingsBinding)ViewDataBinding.bind(component, root, LayoutIds.settings);
  }
}
