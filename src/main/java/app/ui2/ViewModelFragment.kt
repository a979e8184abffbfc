package app.ui2

import app.navigation2.FragmentNavigator

/**
 * Base of screens that draw their own view: the screen's view model, the events it takes in
 * dispatchEvent, and navigator(), the host's fragment navigator.
 */
abstract class ViewModelFragment<VM : BaseViewModel> : NavigatorFragment() {

    abstract val viewModel: VM

    abstract fun dispatchEvent(event: Any?)

    fun navigator(): FragmentNavigator = navigator
}
