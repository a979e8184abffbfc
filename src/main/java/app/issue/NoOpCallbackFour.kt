/*
 * Shared singleton callback that does nothing when invoked, for places needing a no-argument Unit
 * function.
 */
package app.issue

object NoOpCallbackFour : () -> Unit {
    override fun invoke() {
        // Intentionally blank.
    }
}
