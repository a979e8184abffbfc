/*
 * Static setters through which dependency injection writes a preference store, a loading dialog
 * and a car-park search proxy into a RentFragment.
 */
package app.rent;

import app.carpark.state.CarParkSearchProxy;
import app.common.PreferenceStorage;
import app.common2.LoadingDialog;

import dagger.MembersInjector;

/**
 * The inject methods write RentFragment fields directly, so those fields must stay package-visible.
 */
public abstract class ActivityInjectionHelper implements MembersInjector<RentFragment> {
  /**
   * Each setter only assigns the given value, null included, with no checks.
   */
  public static void injectPreferenceStorage(RentFragment $this, PreferenceStorage preferenceStorage) {
    $this.preferenceStorage = preferenceStorage;
  }

  public static void injectProgressHelper(RentFragment $this, LoadingDialog progressHelper) {
    $this.progressHelper = progressHelper;
  }

  public static void injectSearchProxy(RentFragment $this, CarParkSearchProxy searchProxy) {
    $this.searchProxy = searchProxy;
  }
}
