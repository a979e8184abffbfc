/*
 * Resolves the required views of the preferred-name screen once and keeps them as final fields.
 * bind looks up each view by id under the root in a fixed order. At the first missing view it
 * leaves the labeled block and throws with that id's resource name. The country-code include is
 * bound through its own binding before the other lookups.
 */
package sg.bravetor.authentication.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import includes.LayoutCountryCodeBinding;
import sg.bravetor.booking.R;

/**
 * View binding for fragment_preferred_name: full name, the preferred-name choice and field, and the Compose submit button.
 */
public final class FragmentPreferredNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutCountryCodeBinding countryLayout;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final RadioButton fullNameRadio;

  @NonNull
  public final LinearLayout llPrefName;

  @NonNull
  public final TextInputEditText etPrefName;

  @NonNull
  public final ComposeView submitButton;

  private FragmentPreferredNameBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutCountryCodeBinding countryLayout, @NonNull TextInputEditText etFullName, @NonNull RadioButton fullNameRadio, @NonNull LinearLayout llPrefName, @NonNull TextInputEditText etPrefName, @NonNull ComposeView submitButton) {
    this.rootView = rootView;
    this.countryLayout = countryLayout;
    this.etFullName = etFullName;
    this.fullNameRadio = fullNameRadio;
    this.llPrefName = llPrefName;
    this.etPrefName = etPrefName;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferredNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, and
    // the code after the block turns it into a name. Success never falls through, because the
    // block ends in a return.
    missingId: {
      id = R.id.countryLayout;
      View countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }
      // The include is found as one view and bound on its own, so its inner views are resolved by
      // LayoutCountryCodeBinding.bind, not here.
      LayoutCountryCodeBinding binding_countryLayout = LayoutCountryCodeBinding.bind(countryLayout);

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.fullNameRadio;
      RadioButton fullNameRadio = ViewBindings.findChildViewById(rootView, id);
      if (fullNameRadio == null) {
        break missingId;
      }

      id = R.id.llPrefName;
      LinearLayout llPrefName = ViewBindings.findChildViewById(rootView, id);
      if (llPrefName == null) {
        break missingId;
      }

      id = R.id.etPrefName;
      TextInputEditText etPrefName = ViewBindings.findChildViewById(rootView, id);
      if (etPrefName == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ComposeView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException,
      // but only after all lookups succeed.
      return new FragmentPreferredNameBinding((ConstraintLayout) rootView, binding_countryLayout, etFullName, fullNameRadio, llPrefName, etPrefName, submitButton);
    }
    // getResourceName gives the full package:type/entry name. An id with no resource name would
    // throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
