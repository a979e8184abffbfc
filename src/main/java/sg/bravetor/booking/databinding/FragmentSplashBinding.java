/*
 * Wraps the splash layout's root and the view found under R.id.lottieView in final fields, so
 * callers reach both without further lookups. Only the animation view needs a search. A missing
 * animation view stops bind with an exception rather than producing a binding with a null field.
 */
package sg.bravetor.booking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import sg.bravetor.booking.R;

/**
 * View binding for the splash layout: the ConstraintLayout root (base) and its animation view.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout base;

  @NonNull
  public final LottieAnimationView lottieView;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout base,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.base = base;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives each failed lookup a single exit with id still holding the id that
    // was being searched for.
    missingId: {
      // The root itself serves as base, so no lookup is needed; the cast throws ClassCastException
      // when the layout root is not a ConstraintLayout.
      ConstraintLayout base = (ConstraintLayout) rootView;

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // rootView is passed twice, as the binding's root and as base, so getRoot() and base return
      // the same view.
      return new FragmentSplashBinding((ConstraintLayout) rootView, base, lottieView);
    }
    // This is reached only after a break; getResourceName turns the failed numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
