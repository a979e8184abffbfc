package hilt.fragment;

import app.common.PreferenceStorage;

import injection.Injector;

public abstract class InjectionHelper implements Injector {
  /**
   * Writes the field directly, so preferenceStorage must stay visible to this package.
   */
  public static void setComponent(FragmentTarget $this, PreferenceStorage component) {
    $this.preferenceStorage = component;
  }
}
