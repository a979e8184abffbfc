/*
 * Base fragment for screens driven by a view model's event flow. After onViewCreated, it collects
 * the flow from getViewModel and passes each event to renderEvent while the view is started. It
 * also makes the root view ignore touches while the window is covered by another window.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.logging.Logger2
import kotlinx.coroutines.launch

abstract class BaseFragment<VM : BaseViewModel, E> : Fragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract fun getViewModel(): BaseViewModel

    abstract fun renderEvent(event: E)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this flag set, the root view discards touch events that arrive while another
        // visible window obscures this one.
        view.filterTouchesWhenObscured = true

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This line logs once for every start of collection, because the block runs again
                // after each stop and start.
                Logger2.info("REPEAT ON LIFECYCLE FRAGMENT")
                getViewModel().eventFlow<E>().collect { event ->
                    renderEvent(event)
                }
            }
        }

    }


}
