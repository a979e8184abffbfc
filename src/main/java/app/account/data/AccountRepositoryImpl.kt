/*
 * Fetches and updates account data over UserApi and turns each outcome into an Either of
 * DataException or a domain model. Most methods follow one path: call the service, map a 2xx body
 * through AccountMapper or DomainMapper, and otherwise parse the error body with org.json and
 * branch on its code. The nested try blocks split failures. The outer catch turns an IOException
 * from the service call into a fixed message. The inner catch sends any exception raised while
 * reading, parsing or decoding the response through Logger2.d and toErrorResult. fetchRawBody,
 * deleteAccount and sendFeedback step outside this pattern.
 */
package app.account.data

import app.auth.JsonConfigurer
import app.auth.safeApiCall
import app.auth.toErrorResult
import app.common3.Either
import app.logging.Logger2
import app.mapper.AccountMapper
import app.mapper.DomainMapper
import java.io.IOException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import network.api.UserApi
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import sg.bravetor.data.model.response.GetGoResponse
import sg.bravetor.data.model.response.account.CommunicationPrefResponse
import sg.bravetor.data.model.response.account.savedlocations.SavedLocationsData
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
import sg.bravetor.data.model.response.auth.ProfileData
import sg.bravetor.data.model.response.auth.ReferralUserResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.account.CommunicationPreference
import sg.bravetor.domain.models.account.FeedbackPayload
import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.Profile
import sg.bravetor.domain.models.auth.result.ProfileAggregator

/**
 * Data-layer implementation of [AccountRemote]. Calls [UserApi], maps responses to domain
 * models, and wraps results in [Either].
 *
 * Error bodies with code 999 carry the payload in `data` and are treated as success;
 * code 20010 reports the `registrationToken` from `data` as the error message.
 */
class AccountRepositoryImpl(
    private val retrofit: Retrofit,
    private val service: UserApi,
    private val authMapper: DomainMapper,
    private val accountMapper: AccountMapper,
) : AccountRemote {

    /**
     * The pattern repeated by most methods below starts here. An error body such as
     * {"code":20010,"message":"m","data":{"registrationToken":"t1"}} yields Left(Api("t1",
     * "Error", 20010)). A body such as {"code":401,"message":"Expired"} yields Left(Api("Expired",
     * "Error", 401)). Code 999 decodes data as CommunicationPrefResponse and maps it into a Right.
     */
    override suspend fun getCommunicationPreference(): Either<DataException, CommunicationPreference> = try {
        val response = service.getCommunicationPref()
        // Everything from here on runs inside a catch of Exception. An IOException from reading
        // the error body therefore ends in toErrorResult, not in the outer handler with its fixed
        // message.
        try {
            val body = response.body()
            // Both checks are needed. A 2xx response with a null body falls to the error path,
            // where Retrofit's errorBody is null, so the empty string reaches JSONObject and
            // throws.
            if (response.isSuccessful && body != null) {
                Either.Right(accountMapper.toCommunicationPreference(body))
            } else {
                // An empty error body makes JSONObject throw a JSONException. So does a missing
                // code or message key for getInt and getString. Each of these ends in the catch
                // below rather than in a when branch.
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                // optJSONObject gives null when data is absent or is not a JSON object.
                val data = jsonBody.optJSONObject("data")
                // When data is present, optString yields an empty string if it lacks
                // "registrationToken". This runs for every code, not just 20010.
                val registrationToken = data?.optString("registrationToken") ?: ""
                // A new Json instance, configured by JsonConfigurer, is built for every error
                // response, though only the 999 branch uses it.
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    // data.toString() re-serializes the parsed object so kotlinx.serialization can
                    // decode it. When data is null, Kotlin's toString extension gives the text
                    // null instead.
                    999 -> Either.Right(
                        accountMapper.toCommunicationPreference(
                            json.decodeFromString<CommunicationPrefResponse>(
                                data.toString()
                            )
                        )
                    )
                    // For this code the token replaces the server message. Callers reading the Api
                    // message get the token, or an empty string when data lacks it.
                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            // Logs the exception, then lets toErrorResult build the Left value that is returned.
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        // Reached only for an IOException thrown by getCommunicationPref itself. No code argument
        // is passed to DataException.Api here.
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Follows the same flow as getCommunicationPreference. DomainMapper.toProfile handles both the
     * 2xx body and a 999 payload decoded as ProfileData.
     */
    override suspend fun getProfile(): Either<DataException, Profile> = try {
        val response = service.getProfile()
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(authMapper.toProfile(body))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        authMapper.toProfile(
                            json.decodeFromString<ProfileData>(
                                data.toString()
                            )
                        )
                    )

                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Has no try block, so an IOException from getByUrl reaches the caller. On success the
     * ResponseBody is handed over unread; as an OkHttp body it must be closed by whoever consumes
     * it. Any other outcome, including a 2xx with no body, returns the generic message without
     * parsing the error body.
     */
    override suspend fun fetchRawBody(url: String): Either<DataException, ResponseBody> {
        val response = service.getByUrl(url)
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Either.Right(body)
        } else {
            Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
        }
    }

    /**
     * Maps each element of the list body through toReferralUser, so an empty list gives an empty
     * Right.
     */
    override suspend fun getReferralUsers(): Either<DataException, List<ReferralUser>> = try {
        val response = service.getUserReferralHistory()
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body.map(accountMapper::toReferralUser))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                // opt keeps data as whatever JSON value it is. That lets a 999 payload that is an
                // array still be re-serialized and decoded as a list below, while optJSONObject
                // would give null for an array.
                val data = jsonBody.opt("data")
                // Only a data object is probed for the token. Unlike the optString used elsewhere,
                // getString throws JSONException when the key is absent. So an object data without
                // registrationToken sends the response to the catch below, whatever its code.
                val registrationToken = (data as? JSONObject)?.getString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        json.decodeFromString<List<ReferralUserResponse>>(
                            data.toString()
                        ).map(accountMapper::toReferralUser)
                    )

                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Ignores any body: a 2xx gives Right(true). Otherwise the HTTP reason phrase and status code
     * from Response are used in place of a parsed error body, so the 999 and 20010 cases do not
     * apply here. Only an IOException is caught.
     */
    override suspend fun deleteAccount(): Either<DataException, Boolean> = try {
        val response = service.deleteAccount()
        if (response.isSuccessful) Either.Right(true) else Either.Left(DataException.Api(response.message(), "Error", response.code()))
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Follows the same flow with DomainMapper.toProfileAggregator, decoding a 999 payload as
     * ProfileAggregatorResponse.
     */
    override suspend fun getProfileAggregator(): Either<DataException, ProfileAggregator> = try {
        val response = service.getUserProfileAggregate()
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(authMapper.toProfileAggregator(body))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        authMapper.toProfileAggregator(
                            json.decodeFromString<ProfileAggregatorResponse>(
                                data.toString()
                            )
                        )
                    )
                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * The request is built from payload before the call. Both the 2xx path and the 999 path end in
     * toCommunicationPreference.
     */
    override suspend fun updateCommunicationPreference(
        payload: CommunicationPayload,
    ): Either<DataException, CommunicationPreference> = try {
        val request = accountMapper.toCommunicationPreferenceRequest(payload)
        val response = service.updateCommPref(request)
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(accountMapper.toCommunicationPreference(body))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        accountMapper.toCommunicationPreference(
                            json.decodeFromString<CommunicationPrefResponse>(
                                data.toString()
                            )
                        )
                    )
                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    override suspend fun updateProfile(
        payload: UpdateProfilePayload,
    ): Either<DataException, Profile> = try {
        // As in the other methods, the outer catch below takes only IOException. Other
        // exceptions from toUpdateProfileRequest or the call propagate to the caller.
        val request = accountMapper.toUpdateProfileRequest(payload)
        val response = service.updateProfile(request)
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // A successful update returns the profile carried in the response, mapped the same
                // way as in getProfile.
                Either.Right(authMapper.toProfile(body))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        authMapper.toProfile(
                            json.decodeFromString<ProfileData>(
                                data.toString()
                            )
                        )
                    )

                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Success is reported as Unit. For code 999 the data text still goes through decodeFromString
     * with Unit as the target type. Any decode failure there falls to the catch below.
     */
    override suspend fun saveLocations(
        locations: SavedLocations,
    ): Either<DataException, Unit> = try {
        val request = accountMapper.toSavedLocationsRequest(locations)
        val response = service.saveFavoritePlace(request)
        try {
            // The body is discarded, so a 2xx response counts as success with or without a
            // body.
            if (response.isSuccessful) {
                Either.Right(Unit)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        json.decodeFromString<Unit>(
                            data.toString()
                        )
                    )

                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Mirrors saveLocations, but builds its request with toDeleteSavedLocationRequest and calls
     * deleteFavoritePlace.
     */
    override suspend fun deleteSavedLocations(
        locations: SavedLocations,
    ): Either<DataException, Unit> = try {
        val request = accountMapper.toDeleteSavedLocationRequest(locations)
        val response = service.deleteFavoritePlace(request)
        try {
            // As in saveLocations, the body is unused and any 2xx response counts as success.
            if (response.isSuccessful) {
                Either.Right(Unit)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.optJSONObject("data")
                val registrationToken = data?.optString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        json.decodeFromString<Unit>(
                            data.toString()
                        )
                    )
                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }

    /**
     * Delegates to safeApiCall, passing retrofit along with the call. The request mapping runs
     * inside the apiCall lambda, so it happens only when safeApiCall invokes that lambda. A
     * success carries a fresh Any rather than response data. In onNoData, a response whose message
     * equals exactly "Success" also counts as success; any other message gives a generic Api error
     * with no code.
     */
    override suspend fun sendFeedback(
        payload: FeedbackPayload,
    ): Either<DataException, Any> = safeApiCall(
        retrofit = retrofit,
        apiCall = { service.submitFeedback(accountMapper.toFeedbackRequest(payload)) as Response<GetGoResponse<Any?>> },
        onSuccess = { Any() },
        onNoData = { response ->
            if (response.message == "Success")
                Either.Right(Any())
            else
                Either.Left(DataException.Api("Something went wrong."))
        },
    )

    /**
     * Like getReferralUsers, keeps data via opt so a list payload for code 999 decodes as
     * List<SavedLocationsData>. The 2xx body and the 999 payload both go through
     * toSavedLocationList.
     */
    override suspend fun getSavedLocations(): Either<DataException, List<SavedLocations>> = try {
        val response = service.getSavedLocations()
        try {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(accountMapper.toSavedLocationList(body))
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val jsonBody = JSONObject(errorBody)
                val code = jsonBody.getInt("code")
                val message: String = jsonBody.getString("message")
                val data = jsonBody.opt("data")
                // The same getString rule as in getReferralUsers applies here. An object data
                // lacking registrationToken leads to toErrorResult instead of a when branch.
                val registrationToken = (data as? JSONObject)?.getString("registrationToken") ?: ""
                val json = Json(builderAction = JsonConfigurer)
                when (code) {
                    999 -> Either.Right(
                        accountMapper.toSavedLocationList(
                            json.decodeFromString<List<SavedLocationsData>>(
                                data.toString()
                            )
                        )
                    )
                    20010 -> Either.Left(DataException.Api(registrationToken, "Error", code))
                    else -> Either.Left(DataException.Api(message, "Error", code))
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            toErrorResult(e)
        }
    } catch (e: IOException) {
        // Reached only for an IOException from getSavedLocations itself. Exceptions from reading
        // or decoding the response were already turned into results by the inner catch.
        Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
    }
}
