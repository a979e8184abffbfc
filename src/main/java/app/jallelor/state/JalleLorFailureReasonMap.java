/*
 * Builds, once at class initialization, an array that turns a JalleLor.FailureReason constant into
 * a small case number for switch statements. The index is the constant's ordinal, and the stored
 * value runs from 1 for UNKNOWN to 12 for NOT_SUPPORTED.
 */
package app.jallelor.state;

import com.jallelor.sdk.JalleLor;

/**
 * Lookup table from JalleLor failure reason ordinals to switch case indices.
 */

public abstract class JalleLorFailureReasonMap {
   public static final int[] $SwitchMap$com$jallelor$sdk$JalleLor$FailureReason;

   static {
      // Sized from the runtime enum, so constants not listed below keep the default 0, which
      // matches no numbered case.
      int[] cases = new int[JalleLor.FailureReason.values().length];
      try {
         // Each assignment sits in its own try, so a constant missing from the runtime enum only
         // leaves its entry unset instead of failing class initialization. For example, TOO_DARK
         // maps to 4.
         cases[JalleLor.FailureReason.UNKNOWN.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.TOO_MUCH_MOVEMENT.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.TOO_BRIGHT.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.TOO_DARK.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.MISALIGNED_FACE.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.EYES_CLOSED.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.FACE_TOO_FAR.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.FACE_TOO_CLOSE.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.SUNGLASSES.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.OBSCURED_FACE.ordinal()] = 10;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.USER_TIMEOUT.ordinal()] = 11;
      } catch (NoSuchFieldError ignored) {}
      try {
         cases[JalleLor.FailureReason.NOT_SUPPORTED.ordinal()] = 12;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$jallelor$sdk$JalleLor$FailureReason = cases;
   }
}
