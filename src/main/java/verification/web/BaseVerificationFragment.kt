package verification.web

import androidx.annotation.LayoutRes
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the verification module's web screens: the screen gives its view model through
 * provideViewModel and takes each of its view states in handleEvent.
 */
abstract class BaseVerificationFragment(@LayoutRes contentLayoutId: Int) :
    BaseFragment2<BaseViewModel, ViewState>(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun handleEvent(event: ViewState)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: ViewState) = handleEvent(event)
}
