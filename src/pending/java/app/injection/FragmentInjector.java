package app.injection;

/**
 * Implemented by the generated component; injectOnce casts generatedComponent() to this type.
 */
public interface FragmentInjector {

	void injectFragment(EndChargingFragment endChargingFragment);
}
