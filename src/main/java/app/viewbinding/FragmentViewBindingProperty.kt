package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazily binds the fragment's view on first read, then caches the binding until the view lifecycle
 * reaches onDestroy.
 */
public class FragmentViewBindingProperty<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

    private var viewBinding: T? = null

    private fun requireBinding(thisRef: Fragment, property: KProperty<*>): T {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val isViewLifecycleAlive = lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
        var viewBinding = viewBinding
        if (viewBinding == null) {
            // Reading before the view exists or after it is gone throws, via requireView.
            viewBinding = viewBindingFactory(fragment.requireView())
            // The binding is only cached (and cleaned up later) while the view lifecycle is not destroyed.
            if (isViewLifecycleAlive) {
                // Registered once per cached binding; a new view lifecycle registers again after
                // the cache is cleared.
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                this.viewBinding = viewBinding
            }
        }
        return viewBinding
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        requireBinding(thisRef, property)

    override fun onDestroy(owner: LifecycleOwner) {
        // Release the binding when the view lifecycle is destroyed
        // so that the fragment won't leak the view.
        viewBinding = null
    }
}
