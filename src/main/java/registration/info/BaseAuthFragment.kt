package registration.info

import androidx.annotation.LayoutRes
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the auth module's view screens: the screen gives its view model through
 * provideViewModel and takes each of its events in handleEvent.
 */
abstract class BaseAuthFragment(@LayoutRes contentLayoutId: Int) : BaseFragment2<BaseViewModel, Any>(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun handleEvent(event: Any)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: Any) = handleEvent(event)
}
