package app.rent;

import app.carpark.state.CarParkSearchProxy;
import app.common.PreferenceStorage;
import app.common2.LoadingDialog;

import dagger.MembersInjector;

/**
 * Setters write RentFragment fields directly, so those fields must stay package-visible. The
 * parameter type, not its name, says what is stored.
 */
public abstract class ActivityInjectionHelper implements MembersInjector<RentFragment> {
  public static void setComponentManager(RentFragment $this, PreferenceStorage componentManager) {
    $this.preferenceStorage = componentManager;
  }

  public static void setNavigator(RentFragment $this, LoadingDialog navigator) {
    $this.progressHelper = navigator;
  }

  public static void setOwner(RentFragment $this, CarParkSearchProxy owner) {
    $this.searchProxy = owner;
  }
}
