/*
 * Reads a view's margins or padding into an Insets value in left, top, right, bottom order.
 * Padding always comes from the view itself, while margins require MarginLayoutParams.
 */
package app.ui.insets;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewInsets {

   public static final Insets getMarginInsets(View view) {
      return readMargins(view);
   }

   public static final Insets getPaddingInsets(View view) {
      return readPadding(view);
   }

   private static final Insets readMargins(View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // Any other layout params type, or null, fails the instanceof check and yields Insets.EMPTY.
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
         return new Insets(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
      } else {
         return Insets.EMPTY;
      }
   }

   private static final Insets readPadding(View view) {
      return new Insets(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
   }
}
