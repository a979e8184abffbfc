/*
 * Private no-argument handler whose invocation has no effect.
 */
package booking.extend

private object NoopHandler : () -> Unit {
    override fun invoke() {}
}
