/*
 * Turns the report-issue network calls into Either results. Each method calls ReportIssueApi and
 * maps a successful non-null body to a domain model through ReportIssueMapper or
 * PreTripStatusMapper. Otherwise it reads the error body as JSON with code, message and optional
 * data fields. Code 999 has its data object decoded as the normal response and returned as Right,
 * code 20010 returns Left carrying the registration token, and any other code returns Left with
 * the server message. An IOException from the call becomes a Left with a generic message, while
 * exceptions during mapping or error parsing are logged and passed to toErrorResult.
 */
package app.userissue.data

import app.auth.toErrorResult
import app.common3.Either
import app.logging.AppLogger
import app.mapper.PreTripStatusMapper
import app.mapper.ReportIssueMapper
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import network.api.ReportIssueApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import sg.bravetor.data.model.request.userreportedissue.DeleteVsrImageRequest
import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.data.model.response.userissue.ReportedIssuesResponse
import sg.bravetor.data.model.response.userissue.UploadVsrImageResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.PreTripStatus
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportedIssues
import sg.bravetor.domain.models.userissue.UploadVsrImage
import storage.files.toMultipartPart
import java.io.File
import java.io.IOException

/**
 * userIssueService performs the HTTP calls and userIssueMapper converts between domain and wire
 * models; the class keeps no mutable state of its own, so its methods need no particular call
 * order.
 */
class UserIssueRepositoryImpl(
    private val retrofit: Retrofit,
    private val userIssueMapper: ReportIssueMapper,
    private val userIssueService: ReportIssueApi,
) : UserIssueRepository {

    /**
     * Right comes either from a 2xx response with a body or from an error body carrying code 999;
     * both paths go through toReportedIssues, whose result may be null.
     */
    override suspend fun getReportedIssues(reportId: String): Either<DataException, ReportedIssues?> {
        // Only IOException is caught around the call, so any other exception thrown by the service
        // escapes this method instead of becoming a Left.
        val response: Response<ReportedIssuesResponse> = try {
            userIssueService.getReportedIssues(reportId)
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error")
            )
        }
        try {
            // Both checks are needed: a 2xx response whose body is null also falls into the error
            // branch below.
            if (response.isSuccessful && response.body() != null) {
                // Here, Map your Response to Domain models
                val result = userIssueMapper.toReportedIssues(response.body()!!)
                return Either.Right(result)
            } else {
                //parse the body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                // getInt and getString throw when code or message is missing, so a body such as
                // {"message":"x"} reaches the catch rather than the when.
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                // optJSONObject gives null when data is absent or not an object, leaving regToken
                // empty; if data is an object without registrationToken, getString throws and the
                // body goes to the catch whatever the code is.
                regToken = dataObject?.getString("registrationToken") ?: ""
                // ignoreUnknownKeys lets the data object carry fields the target class does not
                // declare without failing the decode.
                val json = Json { ignoreUnknownKeys = true }

                when (code) {
                    // With dataObject null, toString yields the text null, which cannot decode
                    // into a non-null ReportedIssuesResponse, so the catch handles that case.
                    999 -> {
                        // Parse the data object as the regular response body
                        val reportedIssuesResponse: ReportedIssuesResponse =
                            json.decodeFromString<ReportedIssuesResponse>(dataObject.toString())

                        return Either.Right(userIssueMapper.toReportedIssues(reportedIssuesResponse))
                    }

                    // Example: {"code":20010,"message":"m","data":{"registrationToken":"t"}} gives
                    // Left(Api("t", "Error", 20010)); with no data object the message is empty.
                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    else -> {
                        // Example: {"code":400,"message":"Bad"} returns Left(Api("Bad", "Error",
                        // 400)).
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Reached by mapper failures and by JSON or decode errors from either branch; the
            // exception is logged and toErrorResult supplies the returned value.
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }

    /**
     * Follows the same flow as getReportedIssues, but maps with the PreTripStatusMapper object and
     * the Right value is non-null.
     */
    override suspend fun getPreTripStatus(tripId: Int): Either<DataException, PreTripStatus> {
        // Unlike the other methods, a network failure reports the exception's own message and uses
        // the generic text only when that message is null.
        val response = try {
            userIssueService.getPreTripStatus(tripId)
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api(
                    e.message ?: "Something went wrong. Please wait for a few minutes before you try again.",
                    "Error"
                )
            )
        }
        try {

            if (response.isSuccessful && response.body() != null) {
                // Map response to domain model
                val result = PreTripStatusMapper.toPreTripStatus(response.body()!!)
                return Either.Right(result)

            } else {
                //parse the error body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                regToken = dataObject?.getString("registrationToken") ?: ""
                val json = Json { ignoreUnknownKeys = true }

                when (code) {
                    // The data object is decoded as PreTripStatusData and passed to
                    // PreTripStatusMapper.toPreTripStatus, as on the success path.
                    999 -> {
                        // Parse the data object as the regular response body
                        val preTripStatusData: PreTripStatusData =
                            json.decodeFromString<PreTripStatusData>(dataObject.toString())

                        return Either.Right(PreTripStatusMapper.toPreTripStatus(preTripStatusData))

                    }

                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    else -> {
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }

    /**
     * toCreateRequest runs inside the IOException-only try, so any other exception it throws
     * escapes this method.
     */
    override suspend fun createReportIssue(payload: CreateReportIssuePayload): Either<DataException, Unit> {
        val response = try {
            userIssueService.createReportIssue(userIssueMapper.toCreateRequest(payload))
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error")
            )
        }
        try {
            // Nothing is read from the body, yet a null body still sends a 2xx response into the
            // error branch, where the empty error text makes JSONObject throw.
            if (response.isSuccessful && response.body() != null) {
                // The response carries no data
                return Either.Right(Unit)
            } else {
                //parse the body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                regToken = dataObject?.getString("registrationToken") ?: ""
                val json = Json { ignoreUnknownKeys = true }

                when (code) {
                    // Right(Unit) is returned only when the data text decodes as Unit; a failed
                    // decode, including a missing data object, goes to the catch.
                    999 -> {
                        // Parse the data object as the regular response body
                        val result: Unit =
                            json.decodeFromString<Unit>(dataObject.toString())
                        // When everything's ok, result will be Unit
                        return Either.Right(result)
                    }

                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    else -> {
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }

    /**
     * Passes the request to the service unchanged; response handling matches createReportIssue,
     * including the Unit decode for code 999.
     */
    override suspend fun createIssueVsr(request: CreateIssueVsrRequest): Either<DataException, Unit> {
        val response = try {
            userIssueService.createIssueVsr(request)
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error")
            )
        }
        try {
            if (response.isSuccessful && response.body() != null) {
                // The response carries no data
                return Either.Right(Unit)
            } else {
                //parse the body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                regToken = dataObject?.getString("registrationToken") ?: ""
                val json = Json { ignoreUnknownKeys = true }

                // The same three-way split applies: 999 counts as success, 20010 reports the
                // token, and every other code reports the server message.
                when (code) {
                    999 -> {
                        // Parse the data object as the regular response body
                        val result: Unit =
                            json.decodeFromString<Unit>(dataObject.toString())
                        // When everything's ok, result will be Unit
                        return Either.Right(result)
                    }

                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    else -> {
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }

    /**
     * Builds a multipart request from the five inputs and maps the returned body with
     * toUploadVsrImage; error handling follows the same 999, 20010 and other-code rules.
     */
    override suspend fun uploadVsrImage(
        reportId: String,
        file: File,
        contentType: String?,
        vsrId: String,
        issueId: String,
    ): Either<DataException, UploadVsrImage> {
        // This media type is applied only to the contentType part; the three id parts are built
        // without a media type.
        val mediaType = "application/json".toMediaType()

        // The parts are built inside the try, so an IOException raised while preparing them is
        // reported like a network failure.
        val response = try {
            val reportIdRequestBody = reportId.toRequestBody()
            val fileRequestBody = file.toMultipartPart(
                "file"
            )
            // A null contentType leaves this part null, and it is passed to uploadVsrImage as
            // null.
            val contentTypeRequestBody = contentType?.toRequestBody(mediaType)
            val vsrIdRequestBody = vsrId.toRequestBody()
            val issueIdRequestBody = issueId.toRequestBody()
            userIssueService.uploadVsrImage(
                reportIdRequestBody,
                fileRequestBody,
                contentTypeRequestBody,
                vsrIdRequestBody,
                issueIdRequestBody
            )
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error")
            )
        }

        try {
            if (response.isSuccessful && response.body() != null) {
                // Map response to domain model
                val result = userIssueMapper.toUploadVsrImage(response.body()!!)
                return Either.Right(result)
            } else {
                //parse the error body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                regToken = dataObject?.getString("registrationToken") ?: ""
                val json = Json { ignoreUnknownKeys = true }

                when (code) {
                    // The data object is decoded as UploadVsrImageResponse and mapped exactly as a
                    // 2xx body would be.
                    999 -> {
                        // Parse the data object as the regular response body
                        val uploadVsrImageResponse: UploadVsrImageResponse =
                            json.decodeFromString<UploadVsrImageResponse>(dataObject.toString())

                        return Either.Right(userIssueMapper.toUploadVsrImage(uploadVsrImageResponse))
                    }

                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    // Other cases
                    else -> {
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }


    /**
     * Wraps the ids in DeleteVsrImageRequest and reports only success or failure; nothing here
     * checks the list, so an empty list is sent as is.
     */
    override suspend fun deleteVsrImages(fileIds: List<String>): Either<DataException, Unit> {
        val response = try {
            userIssueService.deleteVsrImages(DeleteVsrImageRequest(fileIds))
        } catch (e: IOException) {
            // Handle IOException (network error, etc.)
            return Either.Left(
                DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error")
            )
        }
        try {
            // As in createReportIssue, success needs a non-null body even though none of it is
            // used.
            if (response.isSuccessful && response.body() != null) {
                // The response carries no data
                return Either.Right(Unit)
            } else {
                //parse the body manually --> API got issue --> Error Response
                val errorBody = response.errorBody()?.string() ?: ""
                var code: Int
                var message: String
                var regToken: String
                val jsonObject = JSONObject(errorBody)
                code = jsonObject.getInt("code")
                message = jsonObject.getString("message")
                val dataObject = jsonObject.optJSONObject("data")
                regToken = dataObject?.getString("registrationToken") ?: ""
                val json = Json { ignoreUnknownKeys = true }

                when (code) {
                    999 -> {
                        // Parse the data object as the regular response body
                        val result: Unit =
                            json.decodeFromString<Unit>(dataObject.toString())
                        // When everything's ok, result will be Unit
                        return Either.Right(result)
                    }

                    // Example: code 20010 with data {"registrationToken":"t"} yields Left(Api("t",
                    // "Error", 20010)) and no deletion result.
                    20010 -> {
                        // The registration token is reported as the message
                        return Either.Left(
                            DataException.Api(regToken, "Error", code)
                        )
                    }

                    else -> {
                        return Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            return toErrorResult(e)
        }
    }

}
