package includes;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;


/**
 * View binding for an input row included in the profile, sign-up and charging forms.
 */
public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The error line of layout_input_error. */
  public final TextView tvError;

  private IncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvError = rootView.findViewById(R.id.tvError);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    return new IncludeBinding(rootView);
  }
}
