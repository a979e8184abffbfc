/*
 * Implements BookingApi by forwarding every call except observeBookingDetail to BookingDataSource,
 * passing arguments and Either results through untouched. fetchBookingDetail is the one method
 * with a side effect: it stores a fetched detail in BookingDetailLocalSource. observeBookingDetail
 * reads back from that local store and never from the network.
 */
package app.auth2

import app.booking.BookingDetailLocalSource
import app.common.PreferenceStorage
import app.common3.Either
import app.remote.api.BookingApi
import booking.remote.BookingDataSource
import kotlinx.coroutines.flow.Flow
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.BookingPreviewPreExtendPayload
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload
import sg.bravetor.domain.models.booking.PreviewPostExtendPayload
import sg.bravetor.domain.models.rent.TelemetryActivityPayload

class BookingRepositoryImpl(
    private val bookingRemote: BookingDataSource,
    private val bookingDetailLocal: BookingDetailLocalSource,
    private val preferenceStorage: PreferenceStorage,
) : BookingApi {

    // Caches a fetched booking detail locally
    override suspend fun fetchBookingDetail(id: Int): Either<DataException, BookingDetail?> {
        val remote = bookingRemote.fetchBookingDetail(id)
        // Saves only when asRight() yields a non-null detail. On an error or a null, whatever was
        // stored earlier for this id is kept, and the caller still receives the untouched remote
        // result.
        remote.asRight()?.value
            ?.let { bookingDetailLocal.saveBookingDetail(it) }
        return remote
    }

    /**
     * Reads local data only and triggers no network request, so it can only show what
     * fetchBookingDetail has stored for this id.
     */
    override fun observeBookingDetail(id: Int): Flow<BookingDetail?> =
        bookingDetailLocal.observeBookingDetail(id)

    override suspend fun cancelBooking(id: Int): Either<DataException, booking.data.BookingCancelResult> =
        bookingRemote.cancelBooking(id)

    /**
     * The reason string is forwarded unchecked, so an empty reason is sent as is.
     */
    override suspend fun cancelBookingWithReason(
        id: Int,
        reasonForCancel: String,
    ): Either<DataException, booking.data.BookingCancelResult> =
        bookingRemote.cancelBookingWithReason(id, reasonForCancel)

    /**
     * With no declared type, the return type is inferred from BookingDataSource, so a change there
     * changes this override, which must still satisfy BookingApi; the same applies to findParking,
     * checkAvailability, fetchBookingSummary, fetchParkingSlots and sendTelemetry.
     */
    override suspend fun fetchActiveBookings() =
        bookingRemote.fetchActiveBookings()

    override suspend fun fetchBooking(id: Int): Either<DataException, booking.data.BookingDetailResponse> =
        bookingRemote.fetchBooking(id)

    override suspend fun fetchCurrentBooking(): Either<DataException, booking.data.BookingDetailResponse> =
        bookingRemote.fetchCurrentBooking()

    override suspend fun findParking(
        parkingId: String,
        parking: String,
    ) =
        bookingRemote.findParking(parkingId, parking)

    /**
     * All three filters are Strings passed by position, so reordering them here would still
     * compile but send values to the wrong parameter; the same holds for findParking,
     * checkAvailability and fetchParkingOffers.
     */
    override suspend fun searchParkings(
        provider: String,
        sort: String,
        categories: String,
    ): Either<DataException, List<Any?>> =
        bookingRemote.searchParkings(provider, sort, categories)

    override suspend fun preExtend(payload: PreExtendPayload): Either<DataException, Double> =
        bookingRemote.preExtend(payload)

    override suspend fun createBooking(payload: CreateBookingPayload): Either<DataException, Int?> =
        bookingRemote.createBooking(payload)

    override suspend fun checkAvailability(
        parkingId: String,
        start: String,
        end: String,
    ) =
        bookingRemote.checkAvailability(parkingId, start, end)

    override suspend fun previewPreExtend(payload: BookingPreviewPreExtendPayload): Either<DataException, Double> =
        bookingRemote.previewPreExtend(payload)

    override suspend fun previewPostExtend(payload: PreviewPostExtendPayload): Either<DataException, Double> =
        bookingRemote.previewPostExtend(payload)

    override suspend fun previewExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, Double> =
        bookingRemote.previewExtend(payload)

    override suspend fun postExtend(payload: PostExtendPayload): Either<DataException, Int?> =
        bookingRemote.postExtend(payload)

    override suspend fun confirmExtend(payload: BookingPreAndPostExtendPayload): Either<DataException, Boolean> =
        bookingRemote.confirmExtend(payload)

    override suspend fun endTrip(payload: CreateEndTripPayload): Either<DataException, Boolean> =
        bookingRemote.endTrip(payload)

    /**
     * bookingId and minutes are both Int and are forwarded by position in this order.
     */
    override suspend fun extendBooking(
        bookingId: Int,
        minutes: Int,
    ): Either<DataException, Boolean> =
        bookingRemote.extendBooking(bookingId, minutes)

    override suspend fun fetchBookingByCode(bookingCode: String): Either<DataException, booking.data.BookingDetailResponse> =
        bookingRemote.fetchBookingByCode(bookingCode)

    override suspend fun fetchBookingSummary(
        id: Int,
        amount: Int,
    ) =
        bookingRemote.fetchBookingSummary(id, amount)

    override suspend fun fetchParkingOffers(
        type: String,
        price: String,
        start: String,
        end: String,
    ): Either<DataException, List<Any?>> =
        bookingRemote.fetchParkingOffers(type, price, start, end)

    override suspend fun fetchParkingSlots(
        id: Int,
        slot: Int,
    ) =
        bookingRemote.fetchParkingSlots(id, slot)

    /**
     * bookingId and offerId share a type, so their order must match BookingDataSource.fetchPrice.
     */
    override suspend fun fetchPrice(
        bookingId: Int,
        offerId: Int,
    ): Either<DataException, booking.data.PriceBreakdown> =
        bookingRemote.fetchPrice(bookingId, offerId)

    override suspend fun fetchReceipt(bookingId: Int): Either<DataException, booking.data.BookingDetailResponse> =
        bookingRemote.fetchReceipt(bookingId)

    /**
     * slotId, duration and provider are all Int, so only their position keeps them apart in the
     * forwarded call.
     */
    override suspend fun fetchSlotPrice(
        slotId: Int,
        duration: Int,
        provider: Int,
    ): Either<DataException, Double> =
        bookingRemote.fetchSlotPrice(slotId, duration, provider)

    override suspend fun sendTelemetry(
        bookingId: Int,
        payload: TelemetryActivityPayload,
    ) =
        bookingRemote.sendTelemetry(bookingId, payload)

    /**
     * Five arguments go through by position, and bookingId, continuous and lotId are all Int, so
     * their order must match updateBooking in BookingDataSource exactly.
     */
    override suspend fun updateBooking(
        bookingId: Int,
        state: String,
        continuous: Int,
        lotId: Int,
        authEmail: Boolean,
    ): Either<DataException, Boolean> =
        bookingRemote.updateBooking(bookingId, state, continuous, lotId, authEmail)

    /**
     * The rating payload and response pass straight through and are not cached locally, unlike
     * booking details.
     */
    override suspend fun submitCleanlinessRating(request: CleanlinessRatingPayload): Either<DataException, booking.data.CleanlinessRatingResponse> =
        bookingRemote.submitCleanlinessRating(request)
}
