/*
 * Lists the outcomes a payment flow can report. Objects stand for outcomes that carry no data. The
 * data classes carry a booking check, an app or wallet error, or a redirect URL, so a `when` over
 * the sealed type can cover every case.
 */
package app.payment

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.CheckOngoingBooking

sealed class PaymentResult {
    data class BookingStatusResult(val checkBookingResult: CheckOngoingBooking) : PaymentResult()
    data class ErrorResult(val error: AppError) : PaymentResult()
    data class WalletErrorResult(val error: DataException.Custom) : PaymentResult()
    object SuccessResult : PaymentResult()
    object DeclinedResult : PaymentResult()
    object CompletedResult : PaymentResult()
    object TimeoutResult : PaymentResult()
    object UnknownResult : PaymentResult()
    object PendingResult : PaymentResult()
    /**
     * The redirect URL may be null.
     */
    data class CardAddedSuccess(val redirectUrl: String?) : PaymentResult()
    object CancelledResult : PaymentResult()
    object LoadingResult : PaymentResult()
    object IdleResult : PaymentResult()
}
