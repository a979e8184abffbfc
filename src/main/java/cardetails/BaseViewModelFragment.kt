package cardetails

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import dialog.BaseDialogFragment

/**
 * Base of the book module's screens: the screen gives its view model through provideViewModel and
 * takes each of its states in onEvent; navigator() is the host's fragment navigator.
 */
abstract class BaseViewModelFragment(@LayoutRes contentLayoutId: Int) : BaseDialogFragment<BaseViewModel, Any>(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun onEvent(event: Any)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: Any) = onEvent(event)

    fun navigator(): FragmentNavigator = navigator
}
