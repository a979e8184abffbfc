package sg.bravetor.booking.entry.main

/** Shared no-op handler. */
internal object EmptyHandler : () -> Unit {
    /**
     * Does nothing by design; passed where a handler must be supplied.
     */
    override fun invoke() {}
}
