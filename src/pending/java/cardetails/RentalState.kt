package cardetails

import errors.AppError
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.rent.VehicleDetail

sealed class RentalState {
    object Idle : RentalState()

    data class CarDetailsSuccess(val carDetails: VehicleDetail) : RentalState()
    /**
     * The list is private, so outside code cannot read it; equality still compares it.
     */
    data class SuccessPaymentCard(private val data: List<*>) : RentalState()
    data class BookingSuccess(val data: BookingDetail) : RentalState()

    object Empty : RentalState()
    data class Error(val error: AppError) : RentalState()
}
