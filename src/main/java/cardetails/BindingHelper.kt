package cardetails

import androidx.fragment.app.Fragment
import app.navigation2.FragmentNavigator

/**
 * Base of the book module's plain Compose screens: navigator() is the host's fragment navigator.
 */
abstract class BindingHelper : Fragment() {

    fun navigator(): FragmentNavigator = requireActivity() as FragmentNavigator
}
