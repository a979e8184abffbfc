/*
 * Ties the views of the vehicle trip report screen to typed fields, given a root view that was
 * inflated elsewhere. bind is the only way in: it runs the private constructor, which looks up
 * every field once under that root with findViewById. The fields then keep pointing at those same
 * view objects for as long as the binding lives. Each of the four report sides is wrapped by
 * GroupBinding.bind, using the view found under its id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import app.binding3.GroupBinding;
import sg.bravetor.booking.R;

/** View binding of fragment_vehicle_trip_report: the four car sides, texts and the submit button's compose view. */
public final class FragmentVehicleTripReportBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView btnClose;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvSubtitle;
  @NonNull public final TextView tvDesc1;
  @NonNull public final TextView tvTimeSpend;
  @NonNull public final TextView tvLiveChat;
  @NonNull public final ComposeView composeView;
  @NonNull public final GroupBinding mvReportFront;
  @NonNull public final GroupBinding mvReportDriverSide;
  @NonNull public final GroupBinding mvReportBack;
  @NonNull public final GroupBinding mvReportPassengerSide;

  /**
   * Lookups run in declaration order against rootView only, so each id has to sit inside this
   * root's hierarchy.
   */
  private FragmentVehicleTripReportBinding(@NonNull View rootView) {
    this.rootView = rootView;
    btnClose = rootView.findViewById(R.id.btnClose);
    tvTitle = rootView.findViewById(R.id.tvTitle);
    tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
    tvDesc1 = rootView.findViewById(R.id.tvDesc1);
    tvTimeSpend = rootView.findViewById(R.id.tvTimeSpend);
    tvLiveChat = rootView.findViewById(R.id.tvLiveChat);
    composeView = rootView.findViewById(R.id.composeView);
    mvReportFront = GroupBinding.bind(rootView.findViewById(R.id.mvReportFront));
    mvReportDriverSide = GroupBinding.bind(rootView.findViewById(R.id.mvReportDriverSide));
    mvReportBack = GroupBinding.bind(rootView.findViewById(R.id.mvReportBack));
    mvReportPassengerSide = GroupBinding.bind(rootView.findViewById(R.id.mvReportPassengerSide));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentVehicleTripReportBinding bind(@NonNull View rootView) {
    return new FragmentVehicleTripReportBinding(rootView);
  }
}
