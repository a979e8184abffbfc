package hilt.fragment;

/**
 * The object from generatedComponent() is cast to this to inject a FragmentTarget.
 */
public interface FragmentInjector {
  void inject(final FragmentTarget target);
}
