package privacypolicy

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment
import kotlinx.coroutines.launch

/**
 * Base of the privacy-policy screen: its host's navigator, and each value of its view model's
 * event flow handed to [renderEvent] while the view is started.
 */
abstract class OnboardingScreenKt<VM : BaseViewModel, B : ViewBinding>(@LayoutRes contentLayoutId: Int) :
    NavigatorFragment(contentLayoutId) {

    abstract val viewModel: VM

    abstract fun renderEvent(event: Any?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow<Any?>().collect { renderEvent(it) }
            }
        }
    }
}
