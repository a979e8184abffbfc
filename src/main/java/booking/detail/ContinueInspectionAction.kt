package booking.detail

import app.analytics2.TrackingEvent
import kotlinx.coroutines.CoroutineScope

internal class ContinueInspectionAction(private val fragment: BookingDetailFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The steps run in this order: track the tap, save the pending inspection, then show loading,
     * fetch the connection state, show completion, and report the active trip last.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        getViewModelOf(fragment).logEvent(TrackingEvent.MP_TAP_BOOKING_INSPECTION_CONTINUE)
        getViewModelOf(fragment).saveInspectionPending()
        getViewModelOf(fragment).showLoading()
        getViewModelOf(fragment).fetchConnectionState()
        getViewModelOf(fragment).showComplete()
        fragment.reportEvent("activeTrip")
    }
}
