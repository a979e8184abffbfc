/*
 * Singleton zero-argument callback with an empty body; invoking it has no effect.
 */
package cardetails

object NoOpActionD: Function0<Unit> {
    override operator fun invoke() {
    }
}
