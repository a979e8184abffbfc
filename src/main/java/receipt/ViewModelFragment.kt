package receipt

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment
import kotlinx.coroutines.launch

/** Base of the receipt screens: hands each event of the view model to onEvent; navigator() is the host's. */
abstract class ViewModelFragment<VM : BaseViewModel, E> : NavigatorFragment() {
    abstract val viewModelHolder: VM

    abstract fun onEvent(event: E)

    fun navigator(): FragmentNavigator = navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { viewModelHolder.eventFlow<E>().collect { onEvent(it) } }
    }
}

/** The cancelled receipt's base: the same, with the view model under the name it reads. */
abstract class ReceiptBaseFragment : ViewModelFragment<BookingSummaryViewModel, ReceiptEvent>() {
    abstract val viewModel: BookingSummaryViewModel
    override val viewModelHolder: BookingSummaryViewModel get() = viewModel
}
