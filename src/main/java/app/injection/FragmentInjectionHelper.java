/*
 * Static setters that write an EndChargingFragment's dependency fields directly. The class is
 * abstract and leaves MembersInjector's injectMembers unimplemented.
 */
package app.injection;

import app.analytics.AnalyticsLogger;

import dagger.MembersInjector;

import app.refuel.RefuelingProxy;

public abstract class FragmentInjectionHelper
	implements MembersInjector<EndChargingFragment>
{
	public static void injectAnalyticLogger(
		EndChargingFragment endChargingFragment, AnalyticsLogger analyticsLogger)
	{
		// A plain field write with no null check.
		endChargingFragment.analyticLogger = analyticsLogger;
	}

	public static void injectRefuelingProxy(
		EndChargingFragment endChargingFragment,
		RefuelingProxy refuelingProxy)
	{
		// The proxy is stored in the fragment's refuelingProxy field.
		endChargingFragment.refuelingProxy = refuelingProxy;
	}

}
