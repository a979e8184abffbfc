package app.ui.insets;

import androidx.core.view.F0_2;

public abstract class InsetTypeMask {

   /**
    * ORs in the matching F0_2.m_2 value for each true flag. With every flag false the result is 0.
    */
   public static final int combineInsetTypes(boolean firstType, boolean secondType, boolean thirdType, boolean fourthType, boolean fifthType, boolean sixthType, boolean seventhType, boolean eighthType) {
      int types;
      if (firstType) {
         types = F0_2.m_2.c();
      } else {
         types = 0;
      }

      if (secondType) {
         types |= F0_2.m_2.f();
      }

      if (thirdType) {
         types |= F0_2.m_2.g();
      }

      if (fourthType) {
         types |= F0_2.m_2.i();
      }

      if (sixthType) {
         types |= F0_2.m_2.b();
      }

      if (seventhType) {
         types |= F0_2.m_2.a();
      }

      if (eighthType) {
         types |= F0_2.m_2.j();
      }

      // the fifth type is added last
      if (fifthType) {
         types |= F0_2.m_2.e();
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
}
