package dialog

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel

/**
 * BaseDialogFragment under the member names the payment-method screen overrides: its view model
 * comes from createViewModel, each state it emits goes to onEventReceived, and navigationHost is
 * the navigator it pushes and pops on.
 */
abstract class BaseFragment : BaseDialogFragment<BaseViewModel, Any> {

    constructor() : super()

    constructor(@LayoutRes layout: Int) : super(layout)

    abstract fun createViewModel(): BaseViewModel

    abstract fun onEventReceived(data: Any?)

    override fun getViewModel(): BaseViewModel = createViewModel()

    override fun renderEvent(event: Any) = onEventReceived(event)

    fun navigationHost(): FragmentNavigator = navigator
}
