package sg;

/**
 * The result is constant, so code guarded by isEnabled() always runs.
 */
public abstract class FeatureFlags {
  /**
   * @return always true
   */
  public static boolean isEnabled() { return true; }
}
