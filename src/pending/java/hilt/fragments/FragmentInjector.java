package hilt.fragments;

/**
 * Only OtpFragment is accepted, so HiltFragment.inject casts its target to OtpFragment.
 */
public interface FragmentInjector {
	void injectFragment(OtpFragment fragment);
}
