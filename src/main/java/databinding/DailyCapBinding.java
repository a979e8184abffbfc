/*
 * Binds layout_daily_cap. inflate creates the row and passes its root to bind, which requires
 * tvDailyCap, tvDailyTotal and hourGroupContainer, in that order, and throws naming the first
 * absent one. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for layout_daily_cap: a capped day's row and its hour groups.
 */
public final class DailyCapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDailyCap;

  @NonNull
  public final TextView tvDailyTotal;

  /**
   * The container the hour groups go into; this binding only exposes it and adds no children
   * itself.
   */
  @NonNull
  public final LinearLayout hourGroupContainer;

  private DailyCapBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDailyCap, @NonNull TextView tvDailyTotal, @NonNull LinearLayout hourGroupContainer) {
    this.rootView = rootView;
    this.tvDailyCap = tvDailyCap;
    this.tvDailyTotal = tvDailyTotal;
    this.hourGroupContainer = hourGroupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the call returns the layout root; with attachToParent
    // true, the root is added to parent afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.layout_daily_cap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCapBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, control jumps past the return to the code after this block, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.tvDailyCap;
      TextView tvDailyCap = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCap == null) {
        break missingId;
      }

      id = R.id.tvDailyTotal;
      TextView tvDailyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTotal == null) {
        break missingId;
      }

      id = R.id.hourGroupContainer;
      LinearLayout hourGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourGroupContainer == null) {
        break missingId;
      }

      return new DailyCapBinding((LinearLayout) rootView, tvDailyCap, tvDailyTotal, hourGroupContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
