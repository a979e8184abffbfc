package transactionlist

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment

/**
 * Base of the transaction list: the screen's view model, the events it takes in onEvent, and
 * navigator(), the host's fragment navigator.
 */
abstract class BaseFragment<VM : BaseViewModel, E : Any>(@LayoutRes bindingId: Int) : NavigatorFragment(bindingId) {

    abstract val viewModel: VM

    abstract fun onEvent(event: E)

    fun navigator(): FragmentNavigator = navigator
}
