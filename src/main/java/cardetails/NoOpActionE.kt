/*
 * Stateless object implementing Function0 whose invoke returns without doing anything.
 */
package cardetails

object NoOpActionE: Function0<Unit> {
    override operator fun invoke() {
    }
}
