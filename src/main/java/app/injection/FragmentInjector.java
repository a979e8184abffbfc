/*
 * Hilt entry point in the fragment component; injectFragment supplies an EndChargingFragment's
 * dependencies.
 */
package app.injection;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {

	void injectFragment(EndChargingFragment endChargingFragment);
}
