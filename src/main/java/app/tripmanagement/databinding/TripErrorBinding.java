/*
 * Binds layout_trip_error, the panel with a retry button. inflate builds the layout and passes it
 * to bind, which finds the button and casts the root to LinearLayout.
 * FragmentBookingListBinding.bind calls bind on the panel it finds inside its own layout.
 */
package app.tripmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for layout_trip_error: the root and the views the code reads by id. */
public final class TripErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retry;

  private TripErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retry) {
    this.rootView = rootView;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_trip_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to one error path; falling past its end
    // means the lookup failed.
    missingId: {
      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new TripErrorBinding((LinearLayout) rootView, retry);
    }
    // getResourceName gives the id as package:id/retry, so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
