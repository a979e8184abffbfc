/*
 * Gives typed, final access to the twelve views of the filter layout and turns an existing root
 * view into a binding for it. FilterBindingImpl locates the views and passes them to the protected
 * constructor, which only stores them. bind(root) forwards with a null component to bind(root,
 * component), which asks ViewDataBinding.bind for the binding tied to LayoutIds.filter.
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

/**
 * View fields for the filter layout. cbOthers is the common_chip view and text is header_title (slots
 * 10 and 3 in FilterBindingImpl).
 */
public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Chip cbBrakes;

  @NonNull
  public final Chip cbDashboard;

  /**
   * Filled from filter_chip_group (slot 5); the Chip fields are read from their own slots, not
   * through this group.
   */
  @NonNull
  public final ChipGroup chipGroupDriveIssue;

  @NonNull
  public final Chip cbHeadlights;

  @NonNull
  public final Chip cbOthers;

  @NonNull
  public final Chip cbWiper;

  /**
   * Declared as ImageView and filled from header_image (slot 2).
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout llDamageSections;

  /**
   * This is the header_bar view in slot 1, not the root; FilterBindingImpl holds the root as
   * mRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text;

  /**
   * Only stores each view; FilterBindingImpl passes 0 as _localFieldCount.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext,
      Chip cbBrakes, Chip cbDashboard, ChipGroup chipGroupDriveIssue, Chip cbHeadlights, Chip cbOthers, Chip cbWiper,
      ImageView btnBack, LinearLayout llDamageSections, ConstraintLayout container, ScrollView scrollView,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cbBrakes = cbBrakes;
    this.cbDashboard = cbDashboard;
    this.chipGroupDriveIssue = chipGroupDriveIssue;
    this.cbHeadlights = cbHeadlights;
    this.cbOthers = cbOthers;
    this.cbWiper = cbWiper;
    this.btnBack = btnBack;
    this.llDamageSections = llDamageSections;
    this.container = container;
    this.scrollView = scrollView;
    this.text = text;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The cast requires the binding created for LayoutIds.filter to extend FilterBinding.
   */
  @NonNull
  public static FilterBinding bind(@NonNull View root, @Nullable Object component) {
    return (FilterBinding)ViewDataBinding.bind(component, root, LayoutIds.filter);
  }
}
