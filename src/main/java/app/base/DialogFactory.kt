package app.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.navigation2.FragmentNavigator
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the edit-profile screen (under its Hilt base app.hilt.fragment.HiltFragment): the screen
 * gives its view model through provideViewModel and takes each of its events in accept;
 * navigator() is the host's fragment navigator.
 */
abstract class DialogFactory<E : Any>(@LayoutRes contentLayoutId: Int) : BaseFragment2<BaseViewModel, E>(contentLayoutId) {

    abstract fun provideViewModel(): BaseViewModel

    abstract fun accept(event: E)

    override fun getViewModel(): BaseViewModel = provideViewModel()

    override fun renderEvent(event: E) = accept(event)

    fun navigator(): FragmentNavigator = navigator

    /** Ties the binding to the view's lifecycle and applies its pending values now. */
    fun setUpBinding(binding: ViewDataBinding) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }
}
