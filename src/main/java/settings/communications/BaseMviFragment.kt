package settings.communications

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseFragment
import app.ui2.BaseViewModel

/**
 * Base of the communications screen: hands each state [S] of its view model to onEventReceived and
 * navigates through the host activity's navigator.
 */
abstract class BaseMviFragment<S, VM : BaseViewModel>(@LayoutRes layoutId: Int) : BaseFragment<VM, S>(layoutId) {

    abstract fun provideViewModel(): VM

    abstract fun onEventReceived(event: S)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: S) = onEventReceived(event)

    fun navigator(): FragmentNavigator = requireActivity() as FragmentNavigator
}
