/*
 * Inflates one damage card with no parent and looks up each of its views by id from the card root.
 * The camera button's inner layout is wrapped in the nested Camera holder. Nothing checks the
 * lookups, so an id absent from the layout leaves its field null; Camera is still built in that
 * case and holds null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;

/**
 * View binding of damage_section, one damage card of a report screen: title, delete, description,
 * camera button, photo row with an add button, and the validation error.
 */
public final class DamageSectionBinding implements ViewBinding {
  private final View rootView;
  public final View llSectionItem;
  public final TextView tvTitle;
  public final TextView tvSubTitle;
  public final View btnDelete;
  public final View llDescription;
  public final TextView tvDescriptionHint;
  public final TextView tvDescription;
  public final View btnCamera;
  /**
   * Holds the inner clCameraButton view, which is looked up from the card root rather than from
   * btnCamera.
   */
  public final Camera layoutCamera;
  public final View llImages;
  public final RecyclerView rvImages;
  public final View btnAddImage;
  public final View llError;
  public final TextView tvError;

  /** The camera button's inner layout. */
  public static final class Camera {
    public final View clCameraButton;

    Camera(View clCameraButton) {
      this.clCameraButton = clCameraButton;
    }
  }

  private DamageSectionBinding(View v) {
    rootView = v;
    llSectionItem = v.findViewById(R.id.llSectionItem);
    tvTitle = v.findViewById(R.id.tvTitle);
    tvSubTitle = v.findViewById(R.id.tvSubTitle);
    btnDelete = v.findViewById(R.id.btnDelete);
    llDescription = v.findViewById(R.id.llDescription);
    tvDescriptionHint = v.findViewById(R.id.tvDescriptionHint);
    tvDescription = v.findViewById(R.id.tvDescription);
    btnCamera = v.findViewById(R.id.btnCamera);
    layoutCamera = new Camera(v.findViewById(R.id.clCameraButton));
    llImages = v.findViewById(R.id.llImages);
    rvImages = v.findViewById(R.id.rvImages);
    btnAddImage = v.findViewById(R.id.btnAddImage);
    llError = v.findViewById(R.id.llError);
    tvError = v.findViewById(R.id.tvError);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card is left unattached and its root gets no layout params from a
   * container. The caller must add the root where it belongs.
   */
  public static DamageSectionBinding inflate(LayoutInflater inflater) {
    return new DamageSectionBinding(inflater.inflate(R.layout.damage_section, null, false));
  }
}
