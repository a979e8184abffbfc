package verification.info

import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the verification module's Compose screens: the screen gives its view model through
 * provideViewModel and renders each of its events in renderEvent.
 */
abstract class BaseVerificationFragment<E : Any, VM : BaseViewModel> : BaseFragment2<VM, E>() {

    abstract fun provideViewModel(): VM

    override fun getViewModel(): BaseViewModel = provideViewModel()
}
