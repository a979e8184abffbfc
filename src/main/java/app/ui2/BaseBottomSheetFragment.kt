/*
 * Base bottom sheet for screens driven by a view model's event flow. Once the view exists, it
 * collects the flow from getViewModel and passes each event to renderEvent, but only while the
 * view is started.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

abstract class BaseBottomSheetFragment<VM : BaseViewModel, E> : BottomSheetDialogFragment() {

    abstract fun getViewModel(): BaseViewModel

    abstract fun renderEvent(event: E)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scope belongs to the view lifecycle, so collection ends for good when the view is
        // destroyed. repeatOnLifecycle cancels it on stop and starts a fresh collection on each
        // start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().eventFlow<E>().collect { event ->
                    renderEvent(event)
                }
            }
        }
    }

}
