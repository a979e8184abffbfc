package sg.bravetor.booking.entry.main

/** Empty callback reused for no-op events. */
internal object EmptyAction : () -> Unit {
    /**
     * Does nothing on purpose; used where a callback is required but unneeded.
     */
    override fun invoke() {}
}
