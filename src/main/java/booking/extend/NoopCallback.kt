/*
 * Private no-argument callback that does nothing when invoked.
 */
package booking.extend

private object NoopCallback : () -> Unit {
    override fun invoke() {}
}
