/*
 * Binds the hour-group row layout to typed fields. inflate creates the view tree and hands its
 * root to bind. bind either finds both text views and builds the binding, or it throws a
 * NullPointerException. Callers set the range and rate texts through the public fields.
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
 * View binding for layout_hour_group: one hour range and its rate.
 */
public final class HourGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvRateDescription;

  private HourGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeRange, @NonNull TextView tvRateDescription) {
    this.rootView = rootView;
    this.tvTimeRange = tvTimeRange;
    this.tvRateDescription = tvRateDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false gives the layout's root layout params sized for
    // parent. Attaching is then done by hand on the next line, so attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_hour_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourGroupBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id last tried, so breaking out names the first view that was not found. For
    // example, if tvTimeRange is found but tvRateDescription is not, id ends as
    // R.id.tvRateDescription and the message names it.
    missingId: {
      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvRateDescription;
      TextView tvRateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDescription == null) {
        break missingId;
      }

      // Both views were found here; the cast holds only while the layout's root is a LinearLayout.
      return new HourGroupBinding((LinearLayout) rootView, tvTimeRange, tvRateDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
