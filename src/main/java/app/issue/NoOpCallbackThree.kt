/*
 * Shared singleton callback that does nothing when invoked, for places needing a no-argument Unit
 * function.
 */
package app.issue

object NoOpCallbackThree : () -> Unit {
    override fun invoke() {
        // Intentionally blank.
    }
}
