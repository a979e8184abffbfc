/*
 * Read-only delegate that builds a view binding from a fragment's view on first read. It caches
 * the binding while the view lifecycle is at least INITIALIZED and registers itself as an
 * observer. When that lifecycle is destroyed, it passes the binding to onViewDestroyed and drops
 * it.
 */
package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.common.isFragmentAttached
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingProperty<V : ViewBinding>(
  private val fragment: Fragment,
  private val viewBindingFactory: (View) -> V,
  private val onViewDestroyed: ((V) -> Unit)? = null
) : ReadOnlyProperty<Fragment, V>, DefaultLifecycleObserver {

  private var binding: V? = null

  override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
    // These Crashlytics calls only record breadcrumbs and do not change the result.
    FirebaseCrashlytics.getInstance()
      .log("GetValue")
    if (!fragment.isFragmentAttached()) {
      FirebaseCrashlytics.getInstance()
        .log("GetValue.NULL")
    }
    // viewLifecycleOwner itself throws when the fragment has no view, before this check runs.
    if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      FirebaseCrashlytics.getInstance()
        .log("GetValue.NULL")
    }
    // requireView throws when there is no view. If the lifecycle check below fails, every read
    // returns a fresh binding that is not cached.
    return binding ?: viewBindingFactory(fragment.requireView())
      .also {
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
          // The observer is added only when a new binding is cached, so each cached binding is
          // released in onDestroy.
          fragment.viewLifecycleOwner.lifecycle.addObserver(this)
          binding = it
        }
      }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // The callback sees the old binding before it is cleared, so the next read after a new view
    // builds a fresh binding.
    binding?.also { onViewDestroyed?.invoke(it) }
    binding = null
  }

}
