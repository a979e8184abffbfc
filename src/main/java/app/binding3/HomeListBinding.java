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

/**
 * View fields for the home_list layout: four lists, three refresh layouts, three titles, and the
 * layouts around them. Each is final and set once in the constructor.
 */
public abstract class HomeListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final RecyclerView listA;

  @NonNull
  public final RecyclerView listB;

  @NonNull
  public final RecyclerView listC;

  @NonNull
  public final RecyclerView listD;

  @NonNull
  public final SwipeRefreshLayout refreshA;

  @NonNull
  public final SwipeRefreshLayout refreshB;

  @NonNull
  public final SwipeRefreshLayout refreshC;

  @NonNull
  public final TextView titleA;

  @NonNull
  public final TextView titleB;

  @NonNull
  public final TextView titleC;

  /**
   * HomeListBindingImpl fills this list by position. It holds four RecyclerViews, three
   * SwipeRefreshLayouts, three TextViews and three ConstraintLayouts, so reordering same-typed
   * parameters compiles and silently wires the wrong views.
   */
  protected HomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ConstraintLayout footerLayout,
      ConstraintLayout contentLayout, View divider, LinearLayout leftPanel, LinearLayout rightPanel,
      RecyclerView listA, RecyclerView listB, RecyclerView listC, RecyclerView listD,
      SwipeRefreshLayout refreshA, SwipeRefreshLayout refreshB, SwipeRefreshLayout refreshC,
      TextView titleA, TextView titleB, TextView titleC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.listA = listA;
    this.listB = listB;
    this.listC = listC;
    this.listD = listD;
    this.refreshA = refreshA;
    this.refreshB = refreshB;
    this.refreshC = refreshC;
    this.titleA = titleA;
    this.titleB = titleB;
    this.titleC = titleC;
  }

  @NonNull
  public static HomeListBinding inflate(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  @NonNull
  public static HomeListBinding bind(@NonNull View root, @Nullable Object component) {
    // The cast throws ClassCastException if the result is not a HomeListBinding.
    return (HomeListBinding)ViewDataBinding.bind(component, root, LayoutIds.home_list);
  }
}
