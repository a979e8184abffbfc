/*
 * Declares the suspending booking calls that the booking detail code makes. The first three return
 * an Either with a DataException on the left. refreshToken and logTelemetryActivity return a
 * Kotlin Result instead, so callers handle the two kinds differently.
 */
package repository

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload
import sg.bravetor.domain.models.booking.TokenDetails
import sg.bravetor.domain.models.rent.TelemetryActivityPayload

/**
 * The booking endpoints the booking detail uses (BookingRepositoryImpl over network.api.BookingDetailService).
 */
interface BookingRepository {
    suspend fun getBooking(bookingId: Int): Either<DataException, BookingDetail>
    suspend fun endSession(bookingId: Int): Either<DataException, BookingDetail>
    suspend fun submitCleanlinessRating(payload: CleanlinessRatingPayload): Either<DataException, Unit>
    /**
     * A successful Result can still hold a null token.
     */
    suspend fun refreshToken(vehicleId: Int, bookingId: Int): Result<TokenDetails?>
    suspend fun logTelemetryActivity(vehicleId: Int, payload: TelemetryActivityPayload): Result<Unit>
}
