package app.rent;

/**
 * The object from generatedComponent() is cast to this so a RentFragment can be injected.
 */
public interface ActivityInjector {
  void injectActivity(final RentFragment fragment);
}
