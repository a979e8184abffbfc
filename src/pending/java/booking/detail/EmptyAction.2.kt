package booking.detail

/**
 * A stateless action that does nothing, so one instance serves every caller.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
