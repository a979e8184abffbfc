package app.common

import androidx.fragment.app.Fragment
import app.logging.Logger2

fun Fragment.isFragmentAttached(): Boolean = !isDetached && view != null

fun Fragment.runIfAttached(touch: () -> Unit) {
    // Any exception thrown by touch is logged and swallowed, not rethrown.
    try {
        if (isFragmentAttached())
            touch()
    } catch (illegalStateException: Exception) {
        Logger2.d(illegalStateException)
    }
}
