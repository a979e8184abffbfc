/*
 * A Hilt entry point in the fragment component, through which an EditProfileFragment gets its
 * members injected.
 */
package app.hilt.fragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {

   void inject(EditProfileFragment fragment);
}
