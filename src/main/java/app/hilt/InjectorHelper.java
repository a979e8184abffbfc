package app.hilt;

import app.common2.LoadingDialog;

import app.model.AppConfig;

import app.refuel.RefuelingProxy;

import dagger.MembersInjector;

/**
 * Static setters that inject dependencies into a RefuelBottomSheet.
 */
public abstract class InjectorHelper implements MembersInjector<RefuelBottomSheet> {
    /**
     * Each setter assigns the field directly without checks. A null argument is stored as given.
     */
    public static void injectAppConfig(
    RefuelBottomSheet instance, AppConfig featureConfig
  ) {
    // Set the feature config on the fragment.
    instance.featureConfig = featureConfig;
  }

  /**
   * The LoadingDialog is stored in the progressHelper field.
   */
  public static void injectProgressHelper(
    RefuelBottomSheet instance, LoadingDialog progressHelper
  ) {
    // Set the loading dialog helper on the fragment.
    instance.progressHelper = progressHelper;
  }

  public static void injectRefuelingProxy(
    RefuelBottomSheet instance, RefuelingProxy refuelingProxy
  ) {
// Set the refueling proxy on the fragment.
    instance.refuelingProxy = refuelingProxy;
  }
}
