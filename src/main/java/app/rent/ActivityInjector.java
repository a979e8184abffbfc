/*
 * Hilt entry point on the fragment component whose single method injects a RentFragment's members.
 */
package app.rent;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ActivityInjector {
  void injectRentFragment(final RentFragment fragment);
}
