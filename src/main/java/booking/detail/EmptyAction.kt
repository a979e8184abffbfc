/*
 * Stateless singleton callback that does nothing, for places that require a Function0.
 */
package booking.detail

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
