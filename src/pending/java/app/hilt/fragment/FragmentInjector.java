package app.hilt.fragment;

/**
 * HiltFragment casts its component to this type to inject itself.
 */
public interface FragmentInjector {

   void inject(EditProfileFragment fragment);
}
