package booking.remote

import app.auth.toErrorResult
import app.common3.Either
import app.remote.api.BookingApi
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import network.api.BookingDetailService
import network.api.BookingService
import org.json.JSONObject
import retrofit2.Response
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.data.model.request.booking.BookingPostExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreviewPreAndPostExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreviewPreExtendRequest
import sg.bravetor.data.model.request.booking.CreateBookingRequest
import sg.bravetor.data.model.request.booking.CreateEndTripRequest
import sg.bravetor.data.model.request.booking.ConnectCPORequest
import sg.bravetor.data.model.request.booking.CreateRefuelPinRequest
import sg.bravetor.data.model.request.booking.StopChargingRequest
import sg.bravetor.data.model.request.booking.UpdateRefuelPinRequest
import sg.bravetor.domain.models.booking.GetChargingStatus
import sg.bravetor.domain.models.booking.RefuelResult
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
import sg.bravetor.domain.models.booking.ScheduleSourceType

/**
 * [BookingApi] over the booking endpoints; a failed answer carries the server's message and code.
 */
class BookingApiRepository @Inject constructor(
    private val service: BookingService,
    private val detailService: BookingDetailService,
    private val chargingService: network.api.ChargingService,
) : BookingApi {

    override suspend fun createBooking(payload: CreateBookingPayload) = call {
        service.createBooking(payload.run {
            CreateBookingRequest(includeCollisionDamageWaiver, paymentMethodId, paymentType, promoCode, scheduledEnd, scheduledStart, vehicleId)
        })
    }.map { BookingCreate(it.bookingId, it.correlationId) }

    override suspend fun getBookingDetail(id: Int): Either<DataException, BookingDetail> = call { detailService.getBooking(id) }

    override suspend fun pollBooking(bookingId: String, flowIdentifier: String, preExtendStart: String, postExtendEnd: String) =
        call { service.poll(bookingId, flowIdentifier, preExtendStart, postExtendEnd) }
            .map { PollData(it.errorCode ?: 0, it.errorMessage.orEmpty(), it.status) }

    override suspend fun updateMileage(bookingId: Int, mileage: Int) = call(Unit) { service.updateMileage(bookingId, mileage) }

    override suspend fun endTrip(payload: CreateEndTripPayload) =
        call(Unit) { service.endTrip(CreateEndTripRequest(payload.bookingId, payload.endMileageSDK)) }

    override suspend fun cancelBooking(bookingId: String) =
        call { service.cancelBooking(BookingCancelRequest(bookingId)) }.map { }

    override suspend fun previewPreExtend(payload: BookingPreviewPreExtendPayload) =
        call { service.previewPreExtend(BookingPreviewPreExtendRequest(payload.bookingId, payload.preExtendEnd, payload.preExtendStart)) }

    override suspend fun previewPostExtend(payload: PreviewPostExtendPayload) =
        call { service.previewPostExtend(BookingPostExtendRequest(payload.bookingId, payload.postExtendEnd, payload.postExtendStart)) }

    override suspend fun previewPreAndPostExtend(payload: BookingPreAndPostExtendPayload) =
        call { service.previewPreAndPostExtend(BookingPreviewPreAndPostExtendRequest(payload.bookingId, payload.postExtendEnd, payload.preExtendStart)) }

    override suspend fun preExtend(preExtendDetail: PreExtendPayload) = call(Unit) {
        service.preExtend(BookingPreExtendRequest(preExtendDetail.bookingId, preExtendDetail.preExtendEnd, preExtendDetail.preExtendStart))
    }

    override suspend fun postExtend(payload: PostExtendPayload) =
        call(Unit) { service.postExtend(BookingPostExtendRequest(payload.bookingId, payload.postExtendEnd, payload.postExtendStart)) }

    override suspend fun preAndPostExtend(payload: BookingPreAndPostExtendPayload) =
        call(Unit) { service.preAndPostExtend(BookingPreviewPreAndPostExtendRequest(payload.bookingId, payload.postExtendEnd, payload.preExtendStart)) }

    override suspend fun getCarAvailability(vehicleId: Int, date: String) = call { service.getCarAvailability(vehicleId, date) }.map { r ->
        CarAvailability(
            r.dayAvailabilities?.filterNotNull()?.map { CarAvailability.DayAvailability(it.date, it.hoursLeft, it.percentLeft) },
            r.vehicleSchedules?.filterNotNull()?.map {
                CarAvailability.VehicleSchedule(it.end, it.sourceId, ScheduleSourceType.values().getOrNull((it.sourceType ?: 0) - 1), it.start)
            },
        )
    }

    override suspend fun checkOngoingBooking() = call { service.checkOngoingBooking() }.map { CheckOngoingBooking(it.hasOngoing ?: false) }

    override suspend fun generatePin(bookingId: Int, vehicleId: Int) =
        call { chargingService.createRefuelPin(CreateRefuelPinRequest(bookingId, vehicleId)) }.map { RefuelResult(it.refuelId, it.refuellingPin, it.cardNumber) }

    override suspend fun refuel(refuellingId: Int) = call(Unit) { chargingService.completeRefuel(UpdateRefuelPinRequest(refuellingId)) }

    override suspend fun getOperators() = call { chargingService.getOperators() }

    override fun observeBooking(bookingId: Int) = flow { (getBookingDetail(bookingId) as? Either.Right)?.let { emit(it.value) } }

    override suspend fun connectCpo(bookingId: Int, cpoProvider: Int?, stationId: String, fromQr: Boolean, vehicleId: Int?) =
        call { chargingService.connectCpo(ConnectCPORequest(bookingId, cpoProvider, fromQr, stationId, vehicleId)) }

    override suspend fun startRefueling(bookingId: Int, vehicleId: Int) =
        call { chargingService.getChargingStatus(bookingId, vehicleId) }.map { GetChargingStatus(it.isPluggedIn) }

    override suspend fun getEfficiencyRate(vehicleId: Int) = call { chargingService.getEfficiencyRate(vehicleId) }

    override suspend fun stopCharging(cpoProvider: Int, bookingId: Int, chargingSessionId: Int) =
        call(Unit) { chargingService.stopCharging(StopChargingRequest(bookingId, cpoProvider, chargingSessionId)) }

    private fun <T, R> Either<DataException, T>.map(f: (T) -> R): Either<DataException, R> =
        fold({ Either.Left(it) }, { Either.Right(f(it)) })

    private suspend fun <T : Any> call(empty: T? = null, request: suspend () -> Response<T>): Either<DataException, T> =
        try {
            val response = request()
            val body = response.body() ?: empty
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                val json = JSONObject(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: "{}")
                Either.Left(DataException.Api(json.optString("message"), "Error", json.optInt("code", response.code())))
            }
        } catch (e: Exception) {
            toErrorResult(e)
        }
}
