/*
 * Holds one switch whose check returns true unconditionally, reading no configuration.
 */
package app.payment;

public abstract class FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
