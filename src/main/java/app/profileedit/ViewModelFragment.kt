package app.profileedit

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseFragment
import app.ui2.BaseViewModel

/**
 * Base of the profile-edit screens: hands each state of the view model to handleUiEvent, and
 * moves the flow on through navigator().
 */
abstract class ViewModelFragment<VM : BaseViewModel, E>(@LayoutRes layoutId: Int) : BaseFragment<VM, E>(layoutId) {

    abstract fun handleUiEvent(event: E)

    override fun renderEvent(event: E) = handleUiEvent(event)

    fun navigator() = StepNavigator(requireActivity() as FragmentNavigator)

    /** The next step of the flow is the screen that opened this one: this screen closes. */
    class StepNavigator(private val navigator: FragmentNavigator) {
        fun moveToNextStep() = navigator.popCurrent()
    }
}
