package booking.extend

private class EnabledObserver(private val fragment: CarAvailabilityFragment) {
    /**
     * Suspends for as long as the flow keeps emitting or until cancelled.
     */
    suspend fun run() {
        val flow = fragment.baseViewModel.submitEnabledFlow()
        flow.collect(EnabledCollector(fragment))
    }
}
