/*
 * Finds the OTP screen's five views under a root and holds them with it. bind looks the ids up one
 * at a time inside a labelled block. On the first null it breaks out with id still holding the
 * missing id. The code after the block resolves that id's resource name and throws a
 * NullPointerException. When every id is found, the private constructor receives the views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mukesh.OtpView;
import sg.bravetor.booking.R;

/**
 * View binding for fragment_otp: the close button, title, OTP field and the resend row.
 */
public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView otpTitle;

  /**
   * The third-party OTP input field is looked up by id in the same way as the platform views.
   */
  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final ProgressBar resendProgress;

  /**
   * The constructor is private, so bind is the only way in, and bind only calls it once all five
   * views are found.
   */
  private FragmentOtpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose, @NonNull TextView otpTitle, @NonNull OtpView otpView, @NonNull TextView resendText, @NonNull ProgressBar resendProgress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.otpTitle = otpTitle;
    this.otpView = otpView;
    this.resendText = resendText;
    this.resendProgress = resendProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means a lookup failed. Ids are checked in field order, so
    // a layout missing otpView and resendText reports otpView.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.otpTitle;
      TextView otpTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpTitle == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.resendText;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.resendProgress;
      ProgressBar resendProgress = ViewBindings.findChildViewById(rootView, id);
      if (resendProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentOtpBinding((RelativeLayout) rootView, btnClose, otpTitle, otpView, resendText, resendProgress);
    }
    // Gives the failed id's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
