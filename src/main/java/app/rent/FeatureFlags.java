/*
 * A single flag whose isEnabled always returns true and which keeps no state.
 */
package app.rent;

public abstract class FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
