/*
 * Binds a frame layout to the fragment container view inside it. inflate creates the layout with
 * no parent and passes it to bind, which requires the container child and throws with its resource
 * name when it is missing.
 */
package app.databinding3;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * 片段容器布局
 */
public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public FragmentContainerBinding(@NonNull FrameLayout rootView,
                                    @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent the root is detached, and its layout_ attributes have no container to be
    // resolved against until a caller adds it.
    return bind(inflater.inflate(sg.bravetor.booking.R.layout.bio_fragment_container, null, false));
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = sg.bravetor.booking.R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      // The cast runs only after the container is found, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new FragmentContainerBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
