/*
 * Implements the booking calls by running each Retrofit request through one private call helper.
 * The helper turns a response into Right with its body, or into Left with a DataException.Api
 * built from the server's error body. Exceptions thrown during a call go to toErrorResult. Calls
 * whose body carries nothing pass Unit as the empty value, so a success without a body still
 * counts. The two Result-returning calls convert the Either into a Result afterward.
 */
package repository

import app.auth.toErrorResult
import app.common3.Either
import kotlinx.serialization.json.Json
import network.api.BookingDetailService
import retrofit2.Response
import sg.bravetor.data.model.request.booking.CleanlinessRatingRequest
import sg.bravetor.data.model.request.booking.ResetTelematicsTokenRequest
import sg.bravetor.data.model.request.booking.TelemetryActivityRequest
import sg.bravetor.data.model.request.booking.TelemetryLogDetailRequest
import sg.bravetor.data.model.response.GetGoErrorResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload
import sg.bravetor.domain.models.booking.TokenDetails
import sg.bravetor.domain.models.rent.TelemetryActivityPayload
import kotlinx.serialization.json.JsonElement

/**
 * The booking detail's calls over [BookingDetailService]. A failed call gives Left (or a failed
 * Result) with the message the server sent.
 */
class BookingRepositoryImpl(private val service: BookingDetailService) : BookingRepository {

    /**
     * ignoreUnknownKeys lets error bodies with extra fields still parse; a body that fails anyway
     * is treated as having no error details.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun getBooking(bookingId: Int): Either<DataException, BookingDetail> =
        call { service.getBooking(bookingId) }

    override suspend fun endSession(bookingId: Int): Either<DataException, BookingDetail> =
        call { service.endSession(bookingId) }

    /**
     * Unit is the empty value, so a successful response without a body gives Right(Unit).
     */
    override suspend fun submitCleanlinessRating(payload: CleanlinessRatingPayload): Either<DataException, Unit> =
        call(Unit) { service.submitCleanlinessRating(CleanlinessRatingRequest(payload.bookingId, payload.cleanlinessRating)) }

    /**
     * Left becomes a failed Result carrying the DataException itself; Right becomes a success.
     */
    override suspend fun refreshToken(vehicleId: Int, bookingId: Int): Result<TokenDetails?> =
        call { service.resetToken(vehicleId, ResetTelematicsTokenRequest(bookingId)) }
            .fold({ Result.failure(it) }, { Result.success(it) })

    override suspend fun logTelemetryActivity(vehicleId: Int, payload: TelemetryActivityPayload): Result<Unit> {
        // details is optional; when the payload has none, the request's detail is null.
        val request = TelemetryActivityRequest(
            payload.bookingId,
            payload.activity,
            payload.details?.let { TelemetryLogDetailRequest(it.action, it.errorCode, it.message) },
        )
        return call(Unit) { service.logTelemetryActivity(vehicleId, request) }
            .fold({ Result.failure(it) }, { Result.success(it) })
    }

    /**
     * Right needs both a 2xx status and a body, or the empty fallback when the body is null.
     */
    private suspend fun <T : Any> call(empty: T? = null, request: suspend () -> Response<T>): Either<DataException, T> =
        try {
            val response = request()
            // For getBooking and endSession the empty value is null. A 200 response with no body
            // therefore takes the error branch and becomes Left with the fixed message and code
            // 200.
            val body = response.body() ?: empty
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                // The error body is read as text and decoded as GetGoErrorResponse with a
                // JsonElement payload; bad JSON gives null instead of throwing.
                val error = response.errorBody()?.string()?.let {
                    runCatching { json.decodeFromString(GetGoErrorResponse.serializer(JsonElement.serializer()), it) }.getOrNull()
                }
                // A missing or blank server message is replaced by the fixed text. The server's
                // code is preferred over the HTTP status: HTTP 400 with a body code of 1002 gives
                // 1002.
                Either.Left(
                    DataException.Api(
                        error?.message?.takeIf { it.isNotBlank() }
                            ?: "Something went wrong. Please wait for a few minutes before you try again.",
                        "Error",
                        error?.code ?: response.code(),
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception thrown while sending the request or reading the body goes to
            // toErrorResult.
            toErrorResult(e)
        }
}
