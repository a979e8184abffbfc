package app.common

import androidx.fragment.app.Fragment
import app.logging.Logger2

fun Fragment.isFragmentAttached(): Boolean = !isDetached && view != null

fun Fragment.runIfAttached(touch: () -> Unit) {
    // An IllegalStateException thrown by touch is logged and swallowed, not rethrown.
    try {
        if (isFragmentAttached())
            touch()
    } catch (illegalStateException: IllegalStateException) {
        Logger2.d(illegalStateException)
    }
}
