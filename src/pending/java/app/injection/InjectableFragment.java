package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import compat.ContextUtils;

import app.ui2.NavigatorFragment;

import internal.ComponentProvider;

import internal.InjectionHelper;

import managers.ComponentManager;

import viewmodel.ViewModelFactories;

/**
 * Base fragment that wraps its context with a component-aware wrapper and injects the
 * EndChargingFragment subclass on first attach.
 */
public abstract class InjectableFragment
	extends NavigatorFragment
	implements ComponentProvider
{

	/**
	 * Volatile so the unlocked first check in getComponentManager never sees a half-built manager.
	 */
	private volatile ComponentManager componentManager;
	private final Object componentLock = new Object();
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
		// Built once. Later attaches reuse this wrapper, which onAttach(Activity) checks still
		// belongs to the same activity.
		if (contextWrapper == null)
		{
			contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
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
		// The flag is read only after initialization, so it stays false until then. A detached
		// fragment returns null here rather than wrapping a null context.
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
		return ViewModelFactories.getFragmentFactory(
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
		// Views inflated through this inflater get the component-aware context.
		return result.cloneInContext(ComponentManager.createInflaterContext(result, this));
	}

	public final ComponentManager getComponentManager()
	{
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				// Second check under the lock, so two racing threads still create only one
				// manager.
				if (componentManager == null)
				{
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ComponentManager createComponentManager()
	{
		return new ComponentManager(this);
	}

	protected void injectOnce()
	{
		// Both onAttach overloads call this, and the flag limits injection to one time.
		if (!injectedOnce)
		{
			injectedOnce = true;
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			// The runtime class must be EndChargingFragment, or this cast fails.
			EndChargingFragment endChargingFragment =
				(EndChargingFragment) InjectionHelper.cast(this);
			injector.injectFragment(endChargingFragment);
		}
	}

	@Override
	public  void onAttach(Activity activity)
	{
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
		internal.Checks.checkState(
			wrapper == null || ComponentManager
				.findActivity(wrapper) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained."
		);
		initializeComponentContext();
		injectOnce();
	}
}
