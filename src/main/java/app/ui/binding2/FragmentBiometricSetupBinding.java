/*
 * Finds the two buttons under a given root and keeps them together with the root. bind looks each
 * id up in order inside a labelled block. The first lookup that returns null leaves the block with
 * id still holding that id, and the code after the block turns the id into its resource name and
 * throws.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for fragment_biometric_setup: the set-up and later buttons.
 */
public final class FragmentBiometricSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button setupButton;

  @NonNull
  public final Button laterButton;

  private FragmentBiometricSetupBinding(@NonNull LinearLayout rootView, @NonNull Button setupButton, @NonNull Button laterButton) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.laterButton = laterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricSetupBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means a lookup failed. If both buttons are absent, the
    // message names setupButton, because it is checked first.
    missingId: {
      id = R.id.setupButton;
      Button setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentBiometricSetupBinding((LinearLayout) rootView, setupButton, laterButton);
    }
    // getResourceName turns the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
