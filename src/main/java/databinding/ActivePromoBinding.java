package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import app.jalbeto.databinding.ErrorLayoutBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for fragment_active_promo: the root and the views the code reads by id. */
public final class ActivePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ComposeView activePromoList;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  private ActivePromoBinding(@NonNull LinearLayout rootView, @NonNull EditText etPromoCode, @NonNull ImageView ivClear, @NonNull Button btnApply, @NonNull ComposeView activePromoList, @NonNull ErrorLayoutBinding errorLayout) {
    this.rootView = rootView;
    this.etPromoCode = etPromoCode;
    this.ivClear = ivClear;
    this.btnApply = btnApply;
    this.activePromoList = activePromoList;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivePromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_active_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivePromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPromoCode;
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.activePromoList;
      ComposeView activePromoList = ViewBindings.findChildViewById(rootView, id);
      if (activePromoList == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      ErrorLayoutBinding errorLayout = ErrorLayoutBinding.bind(errorLayoutView);

      return new ActivePromoBinding((LinearLayout) rootView, etPromoCode, ivClear, btnApply, activePromoList, errorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
