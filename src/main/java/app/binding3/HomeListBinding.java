/*
 * Gives typed, final access to sixteen views of the home list layout and turns an existing root
 * view into a binding for it. HomeListBindingImpl locates the views and passes them to the
 * protected constructor, which only stores them. bind(root) forwards with a null component to
 * bind(root, component), which asks ViewDataBinding.bind for the binding tied to
 * LayoutIds.home_list.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import reportissue.ui2.LayoutIds;

public abstract class HomeListBinding extends ViewDataBinding {
  /**
   * The three ConstraintLayout fields come from header_layout (slot 5), footer_layout (slot 1) and
   * content_layout (slot 9), in that order.
   */
  @NonNull
  public final ConstraintLayout clCleanlinessIssue;

  @NonNull
  public final ConstraintLayout clDriveIssue;

  @NonNull
  public final ConstraintLayout clExteriorIssue;

  /**
   * Typed as plain View, so whatever view sits at the divider id (slot 14) fits without a narrower
   * cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout llExteriorActiveTrip;

  @NonNull
  public final LinearLayout llExteriorPastTrip;

  /**
   * The four lists map to list_a (slot 8), list_b (4), list_c (13) and list_d (16), in field
   * order.
   */
  @NonNull
  public final RecyclerView rvCleanlinessIssue;

  @NonNull
  public final RecyclerView rvDriveIssue;

  @NonNull
  public final RecyclerView rvExteriorActiveIssue;

  @NonNull
  public final RecyclerView rvExteriorPastIssue;

  /**
   * The refresh layouts map to refresh_a (slot 7), refresh_b (3) and refresh_c (11), and the
   * tvEmpty fields below map to title_a (6), title_b (2) and title_c (10).
   */
  @NonNull
  public final SwipeRefreshLayout srlCleanlinessIssue;

  @NonNull
  public final SwipeRefreshLayout srlDriveIssue;

  @NonNull
  public final SwipeRefreshLayout srlExteriorIssue;

  @NonNull
  public final TextView tvEmptyCleanlinessIssue;

  @NonNull
  public final TextView tvEmptyDriveIssue;

  @NonNull
  public final TextView tvEmptyExteriorIssue;

  /**
   * Only stores each view; _localFieldCount goes to ViewDataBinding, and HomeListBindingImpl
   * passes 0.
   */
  protected HomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCleanlinessIssue, ConstraintLayout clDriveIssue,
      ConstraintLayout clExteriorIssue, View divider1, LinearLayout llExteriorActiveTrip, LinearLayout llExteriorPastTrip,
      RecyclerView rvCleanlinessIssue, RecyclerView rvDriveIssue, RecyclerView rvExteriorActiveIssue, RecyclerView rvExteriorPastIssue,
      SwipeRefreshLayout srlCleanlinessIssue, SwipeRefreshLayout srlDriveIssue, SwipeRefreshLayout srlExteriorIssue,
      TextView tvEmptyCleanlinessIssue, TextView tvEmptyDriveIssue, TextView tvEmptyExteriorIssue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCleanlinessIssue = clCleanlinessIssue;
    this.clDriveIssue = clDriveIssue;
    this.clExteriorIssue = clExteriorIssue;
    this.divider1 = divider1;
    this.llExteriorActiveTrip = llExteriorActiveTrip;
    this.llExteriorPastTrip = llExteriorPastTrip;
    this.rvCleanlinessIssue = rvCleanlinessIssue;
    this.rvDriveIssue = rvDriveIssue;
    this.rvExteriorActiveIssue = rvExteriorActiveIssue;
    this.rvExteriorPastIssue = rvExteriorPastIssue;
    this.srlCleanlinessIssue = srlCleanlinessIssue;
    this.srlDriveIssue = srlDriveIssue;
    this.srlExteriorIssue = srlExteriorIssue;
    this.tvEmptyCleanlinessIssue = tvEmptyCleanlinessIssue;
    this.tvEmptyDriveIssue = tvEmptyDriveIssue;
    this.tvEmptyExteriorIssue = tvEmptyExteriorIssue;
  }

  /**
   * Binds with no binding component by passing null to the other overload.
   */
  @NonNull
  public static HomeListBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The cast requires the binding created for LayoutIds.home_list to extend HomeListBinding.
   */
  @NonNull
  public static HomeListBinding bind(@NonNull View root, @Nullable Object component) {
    return (HomeListBinding)ViewDataBinding.bind(component, root, LayoutIds.home_list);
  }
}
