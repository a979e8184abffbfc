/*
 * Do-nothing Unit callback held as a singleton, so every use shares one instance.
 */
package cardetails

object NoOpActionF: Function0<Unit> {
    override operator fun invoke() {
    }
}
