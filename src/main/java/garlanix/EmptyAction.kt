/*
 * A shared singleton callback that does nothing when invoked.
 */
package garlanix

object EmptyAction : () -> Unit {
    override operator fun invoke() {}
}
