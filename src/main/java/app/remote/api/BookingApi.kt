package app.remote.api

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingCreate
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.BookingPreviewExtend
import sg.bravetor.domain.models.booking.BookingPreviewPreExtendPayload
import sg.bravetor.domain.models.booking.CarAvailability
import sg.bravetor.domain.models.booking.CheckOngoingBooking
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PollData
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload
import sg.bravetor.domain.models.booking.PreviewPostExtendPayload

/**
 * The booking calls of the booking flows (create, extend, end, cancel, each confirmed by push or
 * poll), the extend previews and the car's availability; each answers Either<DataException, …>.
 */
interface BookingApi {

   suspend fun createBooking(payload: CreateBookingPayload): Either<DataException, BookingCreate>

   suspend fun getBookingDetail(id: Int): Either<DataException, BookingDetail>

   /** Where a flow stands on the server; the extend flows pass the times they asked for. */
   suspend fun pollBooking(
      bookingId: String,
      flowIdentifier: String,
      preExtendStart: String = "",
      postExtendEnd: String = "",
   ): Either<DataException, PollData>

   /** The car's odometer as the pre-trip report read it. */
   suspend fun updateMileage(bookingId: Int, mileage: Int): Either<DataException, Unit>

   suspend fun endTrip(payload: CreateEndTripPayload): Either<DataException, Unit>

   suspend fun cancelBooking(bookingId: String): Either<DataException, Unit>

   suspend fun previewPreExtend(payload: BookingPreviewPreExtendPayload): Either<DataException, BookingPreviewExtend>

   suspend fun previewPostExtend(payload: PreviewPostExtendPayload): Either<DataException, BookingPreviewExtend>

   suspend fun previewPreAndPostExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, BookingPreviewExtend>

   suspend fun preExtend(preExtendDetail: PreExtendPayload): Either<DataException, Unit>

   suspend fun postExtend(payload: PostExtendPayload): Either<DataException, Unit>

   suspend fun preAndPostExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, Unit>

   /** The car's schedules and free hours per day from date (yyyy-MM-dd). */
   suspend fun getCarAvailability(vehicleId: Int, date: String): Either<DataException, CarAvailability>

   /** Whether the user has a booking under way (payments: a card in use can't be removed). */
   suspend fun checkOngoingBooking(): Either<DataException, CheckOngoingBooking>

   /** The fuel card's PIN for this booking's car. */
   suspend fun generatePin(bookingId: Int, vehicleId: Int): Either<DataException, sg.bravetor.domain.models.booking.RefuelResult>

   suspend fun refuel(refuellingId: Int): Either<DataException, Unit>

   /** The EV charging operators. */
   suspend fun getOperators(): Either<DataException, List<sg.bravetor.domain.models.booking.CpoProvider>>

   fun observeBooking(bookingId: Int): kotlinx.coroutines.flow.Flow<BookingDetail>

   suspend fun connectCpo(bookingId: Int, cpoProvider: Int?, stationId: String, fromQr: Boolean, vehicleId: Int?): Either<DataException, sg.bravetor.domain.models.booking.ConnectCPOResponse>

   /** Whether the booked car is plugged in at the charger. */
   suspend fun startRefueling(bookingId: Int, vehicleId: Int): Either<DataException, sg.bravetor.domain.models.booking.GetChargingStatus>

   suspend fun getEfficiencyRate(vehicleId: Int): Either<DataException, sg.bravetor.domain.models.booking.GetEfficiencyRate>

   suspend fun stopCharging(cpoProvider: Int, bookingId: Int, chargingSessionId: Int): Either<DataException, Unit>
}
