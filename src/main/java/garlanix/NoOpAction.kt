/*
 * Singleton action that does nothing, for callers needing a () -> Unit.
 */
package garlanix

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
