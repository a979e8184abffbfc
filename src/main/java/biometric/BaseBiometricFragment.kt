package biometric

import androidx.annotation.LayoutRes
import app.navigation2.FragmentNavigator
import app.ui2.BaseFragment

/**
 * Base of the biometric setup screen: hands each state of its view model to handleEvent and moves
 * on through the host activity's navigator.
 */
abstract class BaseBiometricFragment(@LayoutRes layoutId: Int) :
    BaseFragment<BiometricSetupViewModel, BiometricUiState>(layoutId) {

    abstract fun handleEvent(event: BiometricUiState)

    override fun renderEvent(event: BiometricUiState) = handleEvent(event)

    val navigator: FragmentNavigator
        get() = requireActivity() as FragmentNavigator
}
