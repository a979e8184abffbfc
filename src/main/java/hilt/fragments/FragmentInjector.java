/*
 * Hilt entry point, installed in the fragment component, through which an OtpFragment has its
 * members injected.
 */
package hilt.fragments;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
	void injectFragment(OtpFragment fragment);
}
