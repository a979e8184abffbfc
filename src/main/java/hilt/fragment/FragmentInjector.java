package hilt.fragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * The object from generatedComponent() is cast to this to inject a PromoCodeWalletFragment.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void inject(final PromoCodeWalletFragment target);
}
