/*
 * Binds one check-list row to its icon and title by direct findViewById lookups instead of a
 * bindings array. inflate creates the row unattached, adds it to the parent itself when asked, and
 * hands it to bind. bind refuses a root that lacks either view. The overrides report nothing
 * pending and accept no variables.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for item_check_list: one tip of the licence-upload sheet (its icon and text). It has no
 * variables, so there is nothing to rebind.
 */
public class CheckListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  protected CheckListItemBinding(Object bindingComponent, View root, ImageView icon, TextView titleText) {
    super(bindingComponent, root, 0);
    this.icon = icon;
    this.titleText = titleText;
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, which is what bind needs; parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_check_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListItemBinding bind(@NonNull View root) {
    ImageView icon = root.findViewById(R.id.icon);
    TextView titleText = root.findViewById(R.id.titleText);
    // A single check covers both views, so the message does not say which of the two is absent.
    if (icon == null || titleText == null) {
      throw new NullPointerException("Missing required view in item_check_list");
    }
    // A null component means no custom binding adapters take part.
    return new CheckListItemBinding(null, root, icon, titleText);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since executeBindings has nothing to write.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Returns false for any id, because the row takes no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
