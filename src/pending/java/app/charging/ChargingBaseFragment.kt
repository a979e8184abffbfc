package app.charging

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.charging.error.ChargingErrorFragment
import app.dialog5.AlertDialogManager
import app.ui2.BaseViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The charging screen's base: its view model, its states, its dialogs with up to three actions, and
 * its Hilt injection (written out like the project's other hand-written Hilt bases).
 */
abstract class ChargingBaseFragment<E : Any>(@LayoutRes contentLayoutId: Int) :
    ChargingErrorFragment<ChargingViewModel, E>(contentLayoutId), GeneratedComponentManagerHolder {

    /** The charging screen's members injection. */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: ChargingFragment)
    }

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var contextWrapper: ContextWrapper? = null
    private var getContextFixDisabled = false
    private var injected = false

    abstract fun provideViewModel(): ChargingViewModel

    abstract fun onEvent(event: E)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: E) = onEvent(event)

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) return null
        initContext()
        return contextWrapper
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as Injector).inject(this as ChargingFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    fun buildDialog(
        titleText: String,
        subtitleText: String,
        iconRes: Int? = null,
        cancelable: Boolean = false,
        primary: Pair<String, () -> Unit>,
        positive: Pair<String, () -> Unit>? = null,
        secondary: Pair<String, () -> Unit>? = null,
        verticalButtons: Boolean = false,
        showCloseIcon: Boolean = true,
    ) = AlertDialogManager.instance.buildDialog(
        titleText, subtitleText, iconRes, cancelable, primary, positive, secondary, null, null,
        verticalButtons, false, null, null, false, false, false, false, showCloseIcon,
    )
}
