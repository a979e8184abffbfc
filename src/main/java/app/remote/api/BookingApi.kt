package app.remote.api

import app.common3.Either
import kotlinx.coroutines.flow.Flow
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingDetailResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.BookingPreviewPreExtendPayload
import sg.bravetor.domain.models.booking.CheckOngoingBooking
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload
import sg.bravetor.domain.models.booking.PreviewPostExtendPayload
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.TelemetryActivityPayload

/**
 * Suspend methods, each answering Either<DataException, …>. observeBookingStatus is the exception
 * and returns a Flow instead (observeBookingDetail: the locally cached detail).
 */
interface BookingApi {

   suspend fun createBooking(payload: CreateBookingPayload): Either<DataException, Int?>

   suspend fun fetchBookingDetail(id: Int): Either<DataException, BookingDetail?>

   suspend fun endTrip(payload: CreateEndTripPayload): Either<DataException, Boolean>

   suspend fun previewPreExtend(payload: BookingPreviewPreExtendPayload): Either<DataException, Double>

   suspend fun preExtend(payload: PreExtendPayload): Either<DataException, Double>

   suspend fun previewPostExtend(payload: PreviewPostExtendPayload): Either<DataException, Double>

   suspend fun postExtend(payload: PostExtendPayload): Either<DataException, Int?>

   suspend fun previewExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, Double>

   suspend fun confirmExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, Boolean>

   suspend fun fetchBooking(id: Int): Either<DataException, BookingDetailResponse>

   suspend fun fetchBookingByCode(bookingCode: String): Either<DataException, BookingDetailResponse>

   suspend fun fetchCurrentBooking(): Either<DataException, BookingDetailResponse>

   suspend fun fetchActiveBookings(): Either<DataException, List<BookingDetailResponse>>

   suspend fun fetchBookingSummary(id: Int, amount: Int): Either<DataException, BookingDetailResponse>

   /**
    * Takes the reason as a String, unlike cancelBooking which has none.
    */
   suspend fun cancelBookingWithReason(id: Int, reasonForCancel: String): Either<DataException, BookingData>

   suspend fun cancelBooking(id: Int): Either<DataException, BookingData>

   suspend fun fetchReceipt(bookingId: Int): Either<DataException, BookingDetailResponse>

   /**
    * Arguments are positional: bookingId, state, continuous, lotId, authEmail.
    */
   suspend fun updateBooking(bookingId: Int, state: String, continuous: Int, lotId: Int, authEmail: Boolean): Either<DataException, Boolean>

   /**
    * Extends bookingId by minutes.
    */
   suspend fun extendBooking(bookingId: Int, minutes: Int): Either<DataException, Boolean>

   suspend fun submitCleanlinessRating(request: CleanlinessRatingPayload): Either<DataException, Boolean>

   suspend fun fetchSlotPrice(slotId: Int, duration: Int, provider: Int): Either<DataException, Double>

   /**
    * Four String parameters in a fixed order; swapped values compile unnoticed.
    */
   suspend fun fetchParkingOffers(type: String, price: String, start: String, end: String): Either<DataException, List<Any?>>

   suspend fun findParking(parkingId: String, parking: String): Either<DataException, List<Any?>>

   suspend fun searchParkings(provider: String, sort: String, categories: String): Either<DataException, List<Any?>>

   suspend fun checkAvailability(parkingId: String, start: String, end: String): Either<DataException, Boolean>

   suspend fun fetchParkingSlots(id: Int, slot: Int): Either<DataException, List<Any?>>

   suspend fun sendTelemetry(bookingId: Int, payload: TelemetryActivityPayload): Either<DataException, Unit>

   suspend fun fetchPrice(bookingId: Int, offerId: Int): Either<DataException, PriceBreakdown>

   /** Whether the user has a booking under way (payments: a card in use can't be removed). */
   suspend fun checkOngoingBooking(): Either<DataException, CheckOngoingBooking>

   fun observeBookingDetail(id: Int): Flow<BookingDetail?>
}
