/*
 * Stateless singleton Function0 that does nothing, the same as EmptyAction.
 */
package booking.detail

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
