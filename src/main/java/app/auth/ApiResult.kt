/*
 * Runs a Retrofit call whose body wraps an error code and data, and turns the outcome into an
 * Either: a Left DataException for HTTP failures, missing bodies, non-success codes or thrown
 * exceptions, and a Right holding the caller's mapping of the data. The caller supplies both the
 * success mapping and the result for a success code with null data. toErrorResult handles anything
 * thrown.
 */
package app.auth

import app.logging.AppLogger
import app.common3.Either
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Response
import retrofit2.Retrofit
import sg.bravetor.data.model.response.GetGoErrorResponse
import sg.bravetor.data.model.response.GetGoResponse
import sg.bravetor.domain.exception.DataException

suspend inline fun <reified R> safeApiCall(
    retrofit: Retrofit,
    apiCall: suspend () -> Response<GetGoResponse<Any?>>,
    onSuccess: suspend (Any?) -> R,
    onNoData: (GetGoResponse<Any?>) -> Either<DataException, R>,
): Either<DataException, R> =
    try {
        val response = apiCall()
        val body = response.body()
        val errorBody = response.errorBody()
        when {
            // An HTTP failure or a null body takes this branch. When an error body is present, it
            // is parsed for its message and code; a missing message becomes an empty string and a
            // missing code becomes -1.
            !response.isSuccessful || body == null ->
                errorBody?.run {
                    val errorResponse =
                        Json {
                            ignoreUnknownKeys = true
                        }.decodeFromString<GetGoErrorResponse<R>>(errorBody.string())
                    Either.Left(
                        DataException.Api(
                            errorResponse.message ?: "",
                            "Error",
                            errorResponse.code ?: -1,
                        ),
                    )
                } ?: Either.Left(
                    DataException.Api(
                        "Something went wrong. Please wait for a few minutes before you try again.",
                        "Error",
                    ),
                )

            // These four error codes count as success. Any other code, including null, falls to
            // the else branch, which uses the body's message and falls back to -1 for a null code.
            body.errorCode == 0 || body.errorCode == 605 || body.errorCode == 999 || body.errorCode == 20963 ->
                if (body.data == null) {
                    onNoData(body)
                } else {
                    Either.Right(onSuccess(body.data))
                }

            else ->
                Either.Left(
                    DataException.Api(
                        body.errorMsg ?: "Something went wrong. Please wait for a few minutes before you try again.",
                        "Error",
                        body.errorCode ?: -1,
                    ),
                )
        }
    } catch (e: Exception) {
        // IOException maps to Network. Everything else, including parse errors, maps to
        // Conversion; cancellation is rethrown.
        toErrorResult(e)
    }

/**
 * Logs every non-cancellation exception before mapping it to a Left. The Nothing type lets the
 * result fit any Either<DataException, R>.
 */
fun toErrorResult(e: Exception): Either<DataException, Nothing> {
    if (e is CancellationException) throw e
    AppLogger.error(e, e.message)
    return if (e is IOException) Either.Left(DataException.Network) else Either.Left(DataException.Conversion)
}
