package app.payment;

/** Injects the members of {@link AddEditPaymentFragment}. */
public interface FragmentInjector {
  /**
   * Called from HiltFragmentBase.injectOnce, which runs at most once for each fragment instance.
   */
  void injectFragment(AddEditPaymentFragment fragment);
}
