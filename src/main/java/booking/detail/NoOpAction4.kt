/*
 * A shared function object whose invoke does nothing when it is called.
 */
package booking.detail

internal object NoOpAction4 : () -> Unit {
    public override fun invoke() {}
}
