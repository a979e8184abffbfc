package booking.extend

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreviewExtend
import sg.bravetor.domain.models.booking.CarAvailability
import java.util.Date

/**
 * What the availability screen shows: the car's schedule, the priced extension, the picked dates
 * (for a new booking, or for the car-details screen), a clash, an error or the extended booking.
 */
sealed class BookingExtendState {
    object InitialState : BookingExtendState()
    object LoadingState : BookingExtendState()
    data class AvailabilityLoadedState(val availability: CarAvailability) : BookingExtendState()
    data class PreviewLoadedState(val preview: BookingPreviewExtend, val startDate: String, val endDate: String) : BookingExtendState()
    data class PreviewDatesState(val startDate: String, val endDate: String) : BookingExtendState()
    data class DateRangeState(val vehicleId: Int, val startDate: Date, val endDate: Date) : BookingExtendState()
    /** [bookingId] is "0" for a blackout, else the clashing booking's id. */
    data class ConflictState(val bookingId: String) : BookingExtendState()
    data class ErrorState(val error: AppError) : BookingExtendState()
    data class ExtendSuccessState(val bookingDetail: BookingDetail) : BookingExtendState()
    data class PreExtendSuccessState(val bookingDetail: BookingDetail) : BookingExtendState()
    data class PreAndPostExtendSuccessState(val bookingDetail: BookingDetail) : BookingExtendState()
}
