/*
 * Resolves every view of one report screen by id when bind is called and keeps them in final
 * fields for the fragment's use. The four file pickers are not held as raw views. Each is passed
 * through ShapeBinding.bind on the view found under its id, so the fragment reaches a picker
 * through its own binding object.
 */
package sg.bravetor.reportissue.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding3.ShapeBinding;
import sg.bravetor.booking.R;

/** View binding of fragment_side_report: one car side's photos, self-report box and description. */
public final class FragmentSideReportBinding implements ViewBinding {
  /**
   * This is the view passed to bind, returned unchanged by getRoot.
   */
  @NonNull private final View rootView;
  @NonNull public final ScrollView scrollView;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivCarSide;
  @NonNull public final View llImagesPlaceholder;
  /**
   * Each picker has its own field, id and bind call in the constructor, so adding or removing a
   * picker means changing all three.
   */
  @NonNull public final ShapeBinding filePicker1;
  @NonNull public final ShapeBinding filePicker2;
  @NonNull public final ShapeBinding filePicker3;
  @NonNull public final ShapeBinding filePicker4;
  @NonNull public final View llEndTrip;
  @NonNull public final CheckBox cbSelfReport;
  @NonNull public final TextView tvLearnMore;
  @NonNull public final View llInputDescription;
  @NonNull public final EditText etDescription;
  @NonNull public final TextView tvCharCount;
  @NonNull public final View llWarningDescriptionRequired;
  @NonNull public final Button btnSubmitAttempt;
  @NonNull public final Button btnSubmit;

  /**
   * findViewById searches the whole tree under v depth-first and keeps the first match, so each id
   * should appear only once in the layout.
   */
  private FragmentSideReportBinding(@NonNull View v) {
    rootView = v;
    scrollView = v.findViewById(R.id.scrollView);
    tvTitle = v.findViewById(R.id.tvTitle);
    ivCarSide = v.findViewById(R.id.ivCarSide);
    llImagesPlaceholder = v.findViewById(R.id.llImagesPlaceholder);
    // The view found under each picker id goes straight into ShapeBinding.bind, and the four
    // pickers are bound the same way one after another.
    filePicker1 = ShapeBinding.bind(v.findViewById(R.id.filePicker1));
    filePicker2 = ShapeBinding.bind(v.findViewById(R.id.filePicker2));
    filePicker3 = ShapeBinding.bind(v.findViewById(R.id.filePicker3));
    filePicker4 = ShapeBinding.bind(v.findViewById(R.id.filePicker4));
    llEndTrip = v.findViewById(R.id.llEndTrip);
    cbSelfReport = v.findViewById(R.id.cbSelfReport);
    tvLearnMore = v.findViewById(R.id.tvLearnMore);
    llInputDescription = v.findViewById(R.id.llInputDescription);
    etDescription = v.findViewById(R.id.etDescription);
    tvCharCount = v.findViewById(R.id.tvCharCount);
    llWarningDescriptionRequired = v.findViewById(R.id.llWarningDescriptionRequired);
    btnSubmitAttempt = v.findViewById(R.id.btnSubmitAttempt);
    btnSubmit = v.findViewById(R.id.btnSubmit);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideReportBinding bind(@NonNull View rootView) {
    // A new binding is created per call, and every lookup in the constructor is repeated.
    return new FragmentSideReportBinding(rootView);
  }
}
