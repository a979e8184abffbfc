package app.payment;

/** Injects the members of {@link PaymentCardWebviewFragment}. */
public interface ActivityInjector {
  /**
   * Called from HiltLegacyFragmentBase.injectOnce, at most once for each fragment instance.
   */
  void injectActivity(PaymentCardWebviewFragment fragment);
}
