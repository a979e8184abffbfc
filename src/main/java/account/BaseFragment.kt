package account

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel

/**
 * Base of the account tab: the screen gives its view model through provideViewModel and takes each
 * of its events in onEvent; B is the screen's binding; navigator() is the host's fragment navigator.
 */
abstract class BaseFragment<VM : BaseViewModel, B, E : Any>(@LayoutRes contentLayoutId: Int) :
    BaseDialogScreen<VM, E>(contentLayoutId) {

    abstract fun provideViewModel(): VM

    abstract fun onEvent(event: E)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: E) = onEvent(event)

    fun navigator(): FragmentNavigator = navigator
}
