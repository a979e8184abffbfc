package app.hilt;

/**
 * Injects dependencies into a RefuelBottomSheet.
 */
public interface FragmentInjector {
  /**
   * BaseHiltFragment casts its generated component to this type before injecting.
   */
  void injectFragment(RefuelBottomSheet refuelBottomSheet);

}
