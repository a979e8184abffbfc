/*
 * Static helper that writes a LoadingDialog into the progressHelper field of an
 * AddEditPaymentFragment, replacing any earlier value.
 */
package app.payment;

import app.common2.LoadingDialog;

import dagger.MembersInjector;

public abstract class FragmentFieldInjector implements MembersInjector<AddEditPaymentFragment> {
  public static void injectProgressHelper(AddEditPaymentFragment instance, LoadingDialog progressHelper) {
    instance.progressHelper = progressHelper;
  }

}
