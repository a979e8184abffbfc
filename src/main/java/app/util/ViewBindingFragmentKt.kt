/*
 * Lets a fragment declare a binding delegate from a factory alone, with no destroy callback.
 */
package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <V : ViewBinding> Fragment.viewBinding(
  noinline viewBindingFactory: (View) -> V
): FragmentViewBindingProperty<V> = FragmentViewBindingProperty(this, viewBindingFactory)
