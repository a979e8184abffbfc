package app.ui.insets;

import androidx.core.view.WindowInsetsCompat;

public abstract class InsetTypeMask {

   /**
    * ORs in the matching WindowInsetsCompat.Type value for each true flag. With every flag false the result is 0.
    */
   public static final int combineInsetTypes(boolean firstType, boolean secondType, boolean thirdType, boolean fourthType, boolean fifthType, boolean sixthType, boolean seventhType, boolean eighthType) {
      int types;
      if (firstType) {
         types = WindowInsetsCompat.Type.ime();
      } else {
         types = 0;
      }

      if (secondType) {
         types |= WindowInsetsCompat.Type.navigationBars();
      }

      if (thirdType) {
         types |= WindowInsetsCompat.Type.statusBars();
      }

      if (fourthType) {
         types |= WindowInsetsCompat.Type.systemGestures();
      }

      if (sixthType) {
         types |= WindowInsetsCompat.Type.displayCutout();
      }

      if (seventhType) {
         types |= WindowInsetsCompat.Type.captionBar();
      }

      if (eighthType) {
         types |= WindowInsetsCompat.Type.tappableElement();
      }

      // the fifth type is added last
      if (fifthType) {
         types |= WindowInsetsCompat.Type.mandatorySystemGestures();
      }

      return types;
   }

   /**
    * Mask bit 1<<i forces the i-th flag to false, from 1 for firstType up to 128 for eighthType.
    * marker is never read.
    */
   public static int combineInsetTypes(boolean firstType, boolean secondType, boolean thirdType, boolean fourthType, boolean fifthType, boolean sixthType, boolean seventhType, boolean eighthType, int mask, Object marker) {
      if ((mask & 1) != 0) {
         firstType = false;
      }
      if ((mask & 2) != 0) {
         secondType = false;
      }
      if ((mask & 4) != 0) {
         thirdType = false;
      }
      if ((mask & 8) != 0) {
         fourthType = false;
      }
      if ((mask & 16) != 0) {
         fifthType = false;
      }
      if ((mask & 32) != 0) {
         sixthType = false;
      }
      if ((mask & 64) != 0) {
         seventhType = false;
      }
      if ((mask & 128) != 0) {
         eighthType = false;
      }
      return combineInsetTypes(firstType, secondType, thirdType, fourthType, fifthType, sixthType, seventhType, eighthType);
   }

   /** The Kotlin callers' form, with the flags not given left false. */
   public static final class Companion {
      private Companion() {
      }

      public static int combineInsetTypes(boolean firstType, boolean secondType, boolean thirdType, boolean fourthType) {
         return InsetTypeMask.combineInsetTypes(firstType, secondType, thirdType, fourthType, false, false, false, false);
      }

      public static int combineInsetTypes(boolean firstType, boolean secondType, boolean thirdType, boolean fourthType, boolean fifthType, boolean sixthType) {
         return InsetTypeMask.combineInsetTypes(firstType, secondType, thirdType, fourthType, fifthType, sixthType, false, false);
      }
   }
}
