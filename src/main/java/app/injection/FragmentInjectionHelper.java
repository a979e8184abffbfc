package app.injection;

import app.analytics.AnalyticsLogger;

import dagger.MembersInjector;

import app.refuel.RefuelingProxy;

public abstract class FragmentInjectionHelper
	implements MembersInjector<EndChargingFragment>
{
	public static void injectViewModelFactory(
		EndChargingFragment endChargingFragment, AnalyticsLogger analyticsLogger)
	{
		// Stores the logger as given, with no null check.
		endChargingFragment.analyticLogger = analyticsLogger;
	}

	public static void injectActivityFactory(
		EndChargingFragment endChargingFragment,
		RefuelingProxy refuelingProxy)
	{
		// The proxy becomes the fragment's view model factory.
		endChargingFragment.viewModelFactory = refuelingProxy;
	}

}
