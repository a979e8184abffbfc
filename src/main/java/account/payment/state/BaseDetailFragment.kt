package account.payment.state

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog5.AlertDialogManager
import app.ui2.NavigatorFragment
import kotlinx.coroutines.launch

/**
 * Base of the transaction detail screen: each state its view model emits goes to handleEvent while
 * the view is started, and errors show in the app's message dialog.
 */
abstract class BaseDetailFragment(@LayoutRes layout: Int) : NavigatorFragment(layout) {

    abstract val viewModel: PaymentMethodViewModel

    abstract fun handleEvent(e: PaymentState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow<PaymentState>().collect { handleEvent(it) }
            }
        }
    }

    fun buildDialog(
        title: String,
        message: String,
        iconRes: Int? = null,
        isCancelable: Boolean = false,
        positiveButton: Pair<String, () -> Unit>
    ): DialogFragment = AlertDialogManager.instance.buildDialog(title, message, iconRes, isCancelable, positiveButton)
}
