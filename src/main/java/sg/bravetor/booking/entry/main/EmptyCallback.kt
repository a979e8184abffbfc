package sg.bravetor.booking.entry.main

/** Shared empty callback. */
internal object EmptyCallback : () -> Unit {
    /**
     * No-op on purpose; stands in where a callback is required.
     */
    override fun invoke() {}
}
