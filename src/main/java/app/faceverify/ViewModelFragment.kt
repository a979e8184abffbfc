package app.faceverify

import androidx.annotation.LayoutRes
import app.ui2.BaseViewModel
import app.verification.BaseVerificationFragment

/** Base of the driving-licence screens: each event of [viewModel] goes to [onEvent]. */
abstract class ViewModelFragment(@LayoutRes contentLayoutId: Int) : BaseVerificationFragment(contentLayoutId) {

    abstract val viewModel: BaseViewModel

    abstract fun onEvent(event: Any)

    override fun provideViewModel(): BaseViewModel = viewModel

    override fun renderState(state: Any) = onEvent(state)
}
