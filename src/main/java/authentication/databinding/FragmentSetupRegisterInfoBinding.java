/*
 * A view binding that finds the three register-option buttons under a ConstraintLayout root and
 * keeps them as non-null fields. bind is the only way to build one, since the constructor is
 * private, and it throws when any button is missing.
 */
package authentication.databinding;

import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for fragment_setup_register_info: the three ways to register (MyInfo, manual entry, sign-up).
 */
public final class FragmentSetupRegisterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button myInfoButton;

  @NonNull
  public final Button manualButton;

  @NonNull
  public final Button registerButton;

  private FragmentSetupRegisterInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button myInfoButton, @NonNull Button manualButton, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.myInfoButton = myInfoButton;
    this.manualButton = manualButton;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupRegisterInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a button is absent the break leaves id
    // holding that button's id and the error below names it; for example, a layout without
    // registerButton fails naming registerButton's resource.
    missingId: {
      id = R.id.myInfoButton;
      Button myInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (myInfoButton == null) {
        break missingId;
      }

      id = R.id.manualButton;
      Button manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all three buttons exist.
      return new FragmentSetupRegisterInfoBinding((ConstraintLayout) rootView, myInfoButton, manualButton, registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
