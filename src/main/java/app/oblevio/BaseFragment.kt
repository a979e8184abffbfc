package app.oblevio

import androidx.annotation.LayoutRes
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/** The charging screens' base: the view model they provide and the states they are handed. */
abstract class BaseFragment<VM : BaseViewModel, E : Any>(@LayoutRes contentLayoutId: Int) : BaseFragment2<VM, E>(contentLayoutId) {
    abstract fun provideViewModel(): VM

    abstract fun onStateChanged(state: E)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: E) = onStateChanged(event)
}
