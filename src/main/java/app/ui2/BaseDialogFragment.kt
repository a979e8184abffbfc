/*
 * Base dialog for screens driven by a view model's event flow. After the view is created, it
 * collects the flow from getViewModel and passes each event to renderEvent, but only while the
 * view is started.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

abstract class BaseDialogFragment<VM : BaseViewModel, E> : DialogFragment {

    constructor() : super()
    /**
     * DialogFragment inflates this layout resource as the dialog's content view, so subclasses
     * need not override onCreateView.
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract fun getViewModel(): BaseViewModel

    abstract fun renderEvent(event: E)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is cancelled whenever the view drops below STARTED and is restarted on the
        // next start, so renderEvent never runs against a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().eventFlow<E>().collect { event ->
                    renderEvent(event)
                }
            }
        }

    }

}
