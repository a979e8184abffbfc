/*
 * Binds a nullable view callback to its view as a no-argument action, and a null callback does
 * nothing.
 */
package sg.zentanix.bio.utility

import android.view.View

class ViewClickAction(
    private val callback: ((View) -> Unit)?,
    private val view: View): () -> Unit {
    override fun invoke() {
        callback?.invoke(view)
    }
}
