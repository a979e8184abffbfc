package account.refer

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.FragmentNavigator
import app.ui2.BaseViewModel
import app.ui2.NavigatorFragment
import kotlinx.coroutines.launch

/**
 * Base of the account tab's referral screen: each state of [viewModel] goes to handleEvent while
 * the view is started; navigator() is the host's fragment navigator.
 */
abstract class AccountBaseFragment(@LayoutRes contentLayoutId: Int) : NavigatorFragment(contentLayoutId) {

    abstract val viewModel: BaseViewModel

    abstract fun handleEvent(event: AccountReferUiState)

    fun navigator(): FragmentNavigator = navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow<AccountReferUiState>().collect { handleEvent(it) }
            }
        }
    }
}
