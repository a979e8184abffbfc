/*
 * Builds a WindowInsetsCompat type mask by OR-ing in the type constant of each requested inset
 * kind. A masked overload forces chosen flags to false before delegating. Companion offers
 * four-flag and six-flag forms that leave the remaining flags false. Every form ends in the
 * eight-flag method.
 */
package app.ui.insets;

import androidx.core.view.WindowInsetsCompat;

public abstract class InsetTypeMask {

   /**
    * ORs in the matching WindowInsetsCompat.Type value for each true flag. With every flag false the result is 0.
    */
   public static final int combineInsetTypes(boolean ime, boolean navigationBars, boolean statusBars, boolean systemGestures, boolean mandatorySystemGestures, boolean displayCutout, boolean captionBar, boolean tappableElement) {
      // Example: with ime and statusBars true and the others false, the result is Type.ime() |
      // Type.statusBars().
      int types;
      if (ime) {
         types = WindowInsetsCompat.Type.ime();
      } else {
         types = 0;
      }

      if (navigationBars) {
         types |= WindowInsetsCompat.Type.navigationBars();
      }

      if (statusBars) {
         types |= WindowInsetsCompat.Type.statusBars();
      }

      if (systemGestures) {
         types |= WindowInsetsCompat.Type.systemGestures();
      }

      if (displayCutout) {
         types |= WindowInsetsCompat.Type.displayCutout();
      }

      if (captionBar) {
         types |= WindowInsetsCompat.Type.captionBar();
      }

      if (tappableElement) {
         types |= WindowInsetsCompat.Type.tappableElement();
      }

      // mandatorySystemGestures is added last
      if (mandatorySystemGestures) {
         types |= WindowInsetsCompat.Type.mandatorySystemGestures();
      }

      return types;
   }

   /**
    * Mask bit 1<<i forces the i-th flag to false, from 1 for ime up to 128 for tappableElement.
    * marker is never read.
    */
   public static int combineInsetTypes(boolean ime, boolean navigationBars, boolean statusBars, boolean systemGestures, boolean mandatorySystemGestures, boolean displayCutout, boolean captionBar, boolean tappableElement, int mask, Object marker) {
      // Example: mask 6 clears navigationBars and statusBars, so a call with all eight flags true
      // returns every type except those two.
      if ((mask & 1) != 0) {
         ime = false;
      }
      if ((mask & 2) != 0) {
         navigationBars = false;
      }
      if ((mask & 4) != 0) {
         statusBars = false;
      }
      if ((mask & 8) != 0) {
         systemGestures = false;
      }
      if ((mask & 16) != 0) {
         mandatorySystemGestures = false;
      }
      if ((mask & 32) != 0) {
         displayCutout = false;
      }
      if ((mask & 64) != 0) {
         captionBar = false;
      }
      if ((mask & 128) != 0) {
         tappableElement = false;
      }
      return combineInsetTypes(ime, navigationBars, statusBars, systemGestures, mandatorySystemGestures, displayCutout, captionBar, tappableElement);
   }

   /** The Kotlin callers' form, with the flags not given left false. */
   public static final class Companion {
      private Companion() {
      }

      /**
       * The four flags map to ime, navigationBars, statusBars and systemGestures.
       * mandatorySystemGestures, displayCutout, captionBar and tappableElement stay false.
       */
      public static int combineInsetTypes(boolean ime, boolean navigationBars, boolean statusBars, boolean systemGestures) {
         return InsetTypeMask.combineInsetTypes(ime, navigationBars, statusBars, systemGestures, false, false, false, false);
      }

      /**
       * Adds mandatorySystemGestures and displayCutout to the four-flag form, while captionBar and
       * tappableElement stay false.
       */
      public static int combineInsetTypes(boolean ime, boolean navigationBars, boolean statusBars, boolean systemGestures, boolean mandatorySystemGestures, boolean displayCutout) {
         return InsetTypeMask.combineInsetTypes(ime, navigationBars, statusBars, systemGestures, mandatorySystemGestures, displayCutout, false, false);
      }
   }
}
