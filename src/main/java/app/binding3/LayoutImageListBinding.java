/*
 * Binds the image list section in view binding style. bind looks up ten required children of the
 * given root in a fixed order and stops at the first one it cannot find, throwing with that view's
 * resource name. When all are present it wraps the take-photo child in LayoutTakePhotoBinding and
 * passes everything to the private constructor, which only stores the values.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reportissue.ui2.BindingIds;

/**
 * View binding for layout_image_list, the damage details and photo list included in the
 * reported-issue screen.
 */
public final class LayoutImageListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View clChipDetailTakePhoto;

  @NonNull
  public final View divider1;

  @NonNull
  public final LayoutTakePhotoBinding layoutTakePhoto;

  @NonNull
  public final View llDescription;

  @NonNull
  public final View llPhotoList;

  @NonNull
  public final View llTakePhoto;

  @NonNull
  public final View rlLabelDamage;

  @NonNull
  public final RecyclerView rvPhotoList;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetailDamage;

  private LayoutImageListBinding(@NonNull View rootView, @NonNull View clChipDetailTakePhoto,
      @NonNull View divider1, @NonNull LayoutTakePhotoBinding layoutTakePhoto,
      @NonNull View llDescription, @NonNull View llPhotoList, @NonNull View llTakePhoto,
      @NonNull View rlLabelDamage, @NonNull RecyclerView rvPhotoList,
      @NonNull TextView tvDescription, @NonNull TextView tvDetailDamage) {
    this.rootView = rootView;
    this.clChipDetailTakePhoto = clChipDetailTakePhoto;
    this.divider1 = divider1;
    this.layoutTakePhoto = layoutTakePhoto;
    this.llDescription = llDescription;
    this.llPhotoList = llPhotoList;
    this.llTakePhoto = llTakePhoto;
    this.rlLabelDamage = rlLabelDamage;
    this.rvPhotoList = rvPhotoList;
    this.tvDescription = tvDescription;
    this.tvDetailDamage = tvDetailDamage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageListBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so a break out of the labeled block reports exactly
    // that view. For example, if clChipDetailTakePhoto and divider1 are found but layoutTakePhoto
    // is not, id is BindingIds.layoutTakePhoto at the break, and its name goes into the message.
    int id = BindingIds.clChipDetailTakePhoto;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, returning null when none
      // has the id.
      View clChipDetailTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (clChipDetailTakePhoto == null) break missingId;
      id = BindingIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) break missingId;
      id = BindingIds.layoutTakePhoto;
      View layoutTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakePhoto == null) break missingId;
      id = BindingIds.llDescription;
      View llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) break missingId;
      id = BindingIds.llPhotoList;
      View llPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoList == null) break missingId;
      id = BindingIds.llTakePhoto;
      View llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) break missingId;
      id = BindingIds.rlLabelDamage;
      View rlLabelDamage = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelDamage == null) break missingId;
      id = BindingIds.rvPhotoList;
      // The typed lookups rely on a generic return. A view of another class under this id fails
      // with ClassCastException at the assignment, not with the missing-id error.
      RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) break missingId;
      id = BindingIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) break missingId;
      id = BindingIds.tvDetailDamage;
      TextView tvDetailDamage = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDamage == null) break missingId;
      // Reached only when every lookup returned non-null, which keeps the fields' NonNull promise.
      return new LayoutImageListBinding(rootView, clChipDetailTakePhoto, divider1,
          LayoutTakePhotoBinding.bind(layoutTakePhoto), llDescription, llPhotoList, llTakePhoto,
          rlLabelDamage, rvPhotoList, tvDescription, tvDetailDamage);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
