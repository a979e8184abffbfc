/*
 * Typed view references for a dialog made of a title, a message, five rows, three dividers and
 * positive and negative buttons. This abstract class only stores what its constructor receives.
 * OptionsBinding supplies the views from its mapped bindings array and manages the rebind state.
 * There are no inflate methods here, so instances come only through a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogButtonsBinding extends ViewDataBinding {
   public final MaterialButton positiveButton;
   public final MaterialButton negativeButton;
   public final View firstDivider;
   public final View secondDivider;
   public final View thirdDivider;
   public final RelativeLayout firstRow;
   public final RelativeLayout secondRow;
   public final RelativeLayout thirdRow;
   public final RelativeLayout fourthRow;
   public final RelativeLayout fifthRow;
   public final TextView titleText;
   public final TextView messageText;

   /**
    * Arguments are stored exactly as given. Because every field is final and several share a type,
    * a subclass must pass each view in the slot meant for its field.
    */
   protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton positiveButton, MaterialButton negativeButton, View firstDivider, View secondDivider, View thirdDivider, RelativeLayout firstRow, RelativeLayout secondRow, RelativeLayout thirdRow, RelativeLayout fourthRow, RelativeLayout fifthRow, TextView titleText, TextView messageText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.positiveButton = positiveButton;
      this.negativeButton = negativeButton;
      this.firstDivider = firstDivider;
      this.secondDivider = secondDivider;
      this.thirdDivider = thirdDivider;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.titleText = titleText;
      this.messageText = messageText;
   }
}
