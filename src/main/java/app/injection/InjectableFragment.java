/*
 * Fragment base that wires Hilt injection by hand. It lazily builds a FragmentComponentManager,
 * wraps the attach context so lookups reach the fragment component, and injects the concrete
 * EndChargingFragment through the FragmentInjector entry point. Attach drives the order: onAttach
 * creates the wrapper before injectOnce fetches the component.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui2.NavigatorFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableFragment
	extends NavigatorFragment
	implements GeneratedComponentManager<Object>
{

	/**
	 * volatile, so the double-checked read in getComponentManager sees a fully built manager
	 * without taking the lock.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	/**
	 * Prevents a second injection, since both onAttach overloads call injectOnce.
	 */
	private boolean injectedOnce = false;
	private ContextWrapper contextWrapper;
	private boolean disableGetContextFix;

	InjectableFragment(
		int contentLayoutFragment)
	{
		super(contentLayoutFragment);
	}

	private void initializeComponentContext()
	{
		// Built only on the first call; later attaches reuse the same wrapper and flag.
		if (contextWrapper == null)
		{
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent()
	{
		return getComponentManager().generatedComponent();
	}

	@Override
	public Context getContext()
	{
		// With the fix enabled, a detached fragment reports null like a plain Fragment. With it
		// disabled, a fragment that was attached before returns the wrapper from that attach.
		if (super.getContext() == null && !disableGetContextFix)
		{
			return null;
		}
		initializeComponentContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getFragmentFactory(
			this, super.getDefaultViewModelProviderFactory());
	}


	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		initializeComponentContext();
		injectOnce();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(
		Bundle savedInstanceState)
	{
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater with a component-aware wrapper so that views inflated through it can
		// reach this fragment's component.
		return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
	}

	public final FragmentComponentManager getComponentManager()
	{
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				if (componentManager == null)
				{
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected FragmentComponentManager createComponentManager()
	{
		return new FragmentComponentManager(this);
	}

	protected void injectOnce()
	{
		if (!injectedOnce)
		{
			injectedOnce = true;
			// The cast works only when generatedComponent implements FragmentInjector, and the
			// fragment itself is treated as an EndChargingFragment without a check.
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			EndChargingFragment endChargingFragment =
				UnsafeCasts.<EndChargingFragment>unsafeCast(this);
			injector.injectFragment(endChargingFragment);
		}
	}

	@Override
	public  void onAttach(Activity activity)
	{
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
		// Fails with IllegalStateException when the fragment is attached to an activity other than
		// the one behind the existing wrapper.
		dagger.hilt.internal.Preconditions.checkState(
			wrapper == null || FragmentComponentManager
				.findActivity(wrapper) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained."
		);
		initializeComponentContext();
		injectOnce();
	}
}
