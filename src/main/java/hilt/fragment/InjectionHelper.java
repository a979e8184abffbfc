/*
 * Static setter that stores a PreferenceStorage, passed as component, into the preferenceStorage
 * field of a PromoCodeWalletFragment.
 */
package hilt.fragment;

import app.common.PreferenceStorage;

import dagger.MembersInjector;

public abstract class InjectionHelper implements MembersInjector<PromoCodeWalletFragment> {
  public static void setComponent(PromoCodeWalletFragment $this, PreferenceStorage component) {
    $this.preferenceStorage = component;
  }
}
