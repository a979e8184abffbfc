/*
 * Hilt entry point in the fragment component; HiltLegacyFragmentBase.injectOnce casts the
 * generated component to it and calls its method once per fragment.
 */
package app.payment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/** Injects the members of {@link PaymentCardWebviewFragment}. */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ActivityInjector {
  void injectPaymentCardWebviewFragment(PaymentCardWebviewFragment fragment);
}
