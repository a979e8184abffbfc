/*
 * Represents the outcomes of loading vehicle, payment-card and booking data as a closed set of
 * states, plus idle, empty and error.
 */
package cardetails

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.rent.VehicleDetail

sealed class RentalState {
    object Idle : RentalState()

    data class CarDetailsSuccess(val carDetails: VehicleDetail) : RentalState()
    /**
     * The list is private, so callers cannot read it, but it still takes part in equals, hashCode
     * and toString.
     */
    data class PaymentCardSuccess(private val data: List<*>) : RentalState()
    data class BookingSuccess(val booking: BookingDetail) : RentalState()

    object Empty : RentalState()
    data class ErrorResult(val error: AppError) : RentalState()
}
