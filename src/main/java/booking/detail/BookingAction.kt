/*
 * Gathers the actions a booking detail flow can emit into one sealed set, so a when over them can
 * be exhaustive. Singleton objects mark steps with no payload, while data classes carry a result
 * or error.
 */
package booking.detail

import app.ui3.GetgoError as AppError
import errors.CodedException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CancellationPrice
import sg.bravetor.domain.models.booking.PreTripStatus

sealed class BookingAction {
    object Idle : BookingAction()
    object Loading : BookingAction()
    object Refreshing : BookingAction()
    object Cancelled : BookingAction()
    object Submitting : BookingAction()
    object Confirmed : BookingAction()
    object Dismissed : BookingAction()
    object Completed : BookingAction()
    object BookingDetailFailed : BookingAction()
    /**
     * The two flags travel with the loaded detail so that a receiver can tell a refresh from a
     * first load.
     */
    data class BookingDetailSuccess(val data: BookingDetail, val sendTracCall: Boolean, val isRefresh: Boolean) : BookingAction()
    data class CalmeTorCheck(val state: CheckState) : BookingAction()
    data class PreTripStatusSuccess(val data: PreTripStatus) : BookingAction()
    data class UnreadMessage(val isAvailable: Boolean) : BookingAction()
    /**
     * The wrapped exception may be null.
     */
    data class TelemetryError(val error: CodedException?) : BookingAction()
    /**
     * data is nullable, so a successful cancel need not carry a booking.
     */
    data class BookingCancelSuccess(val data: BookingDetail?) : BookingAction()
    data class GetCancellationPriceSuccess(val data: CancellationPrice) : BookingAction()
    data class Error(val error: AppError) : BookingAction()
}
