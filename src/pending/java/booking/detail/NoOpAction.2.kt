package booking.detail

/**
 * A stateless action that does nothing, so one instance serves every caller.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
