/*
 * Lets a fragment declare its view binding as a delegate built from the given factory.
 */
package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

public fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(this, viewBindingFactory)
