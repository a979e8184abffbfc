package app.deleteaccount

import androidx.annotation.LayoutRes
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the delete-account screen: the screen gives its view model through provideViewModel and
 * takes each of its events in dispatchEvent; navigator is the host's fragment navigator.
 */
abstract class LoginEvent(@LayoutRes contentLayoutId: Int) : BaseFragment2<BaseViewModel, Any>(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun dispatchEvent(event: Any)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: Any) = dispatchEvent(event)
}
