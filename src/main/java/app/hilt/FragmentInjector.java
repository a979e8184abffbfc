/*
 * Hilt entry point in the fragment component; BaseHiltFragment casts its generated component to
 * this interface to inject itself once.
 */
package app.hilt;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Injects dependencies into a RefuelBottomSheet.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void injectFragment(RefuelBottomSheet refuelBottomSheet);

}
