package app.injection;

import app.analytics.AnalyticsLogger;

import injector.FieldInjector;

import refueling.RefuelingProxy;

public abstract class FragmentInjectionHelper
	implements FieldInjector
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
