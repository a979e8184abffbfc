/*
 * Hilt entry point in the fragment component; HiltFragmentBase.injectOnce casts the generated
 * component to it and calls injectFragment once per instance.
 */
package app.payment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/** Injects the members of {@link AddEditPaymentFragment}. */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void injectFragment(AddEditPaymentFragment fragment);
}
