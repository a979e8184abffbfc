/*
 * Declares the account endpoints as suspend Retrofit calls: communication preferences, profile,
 * referrals, saved locations, feedback, verification email and account deletion. Each call returns
 * Response, so HTTP error statuses arrive as unsuccessful responses for the caller to check, while
 * network failures still throw. The paths have no leading slash, so Retrofit resolves them against
 * the base URL.
 */
package network.api

import kotlinx.serialization.json.JsonElement
import okhttp3.ResponseBody
import retrofit2.Response
import sg.bravetor.data.model.request.account.UpdateProfileRequest
import sg.bravetor.data.model.response.auth.ProfileData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import sg.bravetor.data.model.request.DeleteSavedLocationRequest
import sg.bravetor.data.model.request.SavedLocationsRequest
import sg.bravetor.data.model.request.account.FeedbackRequest
import sg.bravetor.data.model.request.account.UpdateCommunicationPreferenceRequest
import sg.bravetor.data.model.response.GetGoResponse
import sg.bravetor.data.model.response.account.CommunicationPrefResponse
import sg.bravetor.data.model.response.account.savedlocations.SavedLocationsData
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
import sg.bravetor.data.model.response.auth.ReferralUserResponse

/**
 * AccountRepositoryImpl takes this service as UserApi; ServiceModule builds it as AccountService.
 */
typealias UserApi = AccountService

/**
 * Every method is a suspend function, so each call must run inside a coroutine.
 */
interface AccountService {
    @GET("api/account/v1/communicationPreference")
    suspend fun getCommunicationPref(): Response<CommunicationPrefResponse>

    @PUT("api/account/v1/communicationPreference")
    suspend fun updateCommPref(@Body request: UpdateCommunicationPreferenceRequest): Response<CommunicationPrefResponse>

    /**
     * Response<Unit> discards any response body; only the status and headers matter to the caller.
     */
    @POST("api/account/v1/resendVerificationEmail")
    suspend fun resendVerificationEmail(): Response<Unit>

    /**
     * Any absolute URL; the caller owns and closes the body.
     */
    @GET
    suspend fun getByUrl(@Url url: String): Response<ResponseBody>

    @GET("api/account/v1/referrals")
    suspend fun getUserReferralHistory(): Response<List<ReferralUserResponse>>

    /**
     * This path sits under api/auth rather than api/account, and the request sends no body.
     */
    @HTTP(method = "DELETE", path = "api/auth/v1/account")
    suspend fun deleteAccount(): Response<Unit>

    @GET("api/account/v1/profile")
    suspend fun getProfile(): Response<ProfileData>

    @PUT("api/account/v1/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<ProfileData>

    @GET("api/account/v1/profileAggregate")
    suspend fun getUserProfileAggregate(): Response<ProfileAggregatorResponse>

    /**
     * A successful response may still carry a null body, so callers check body() before reading
     * the list.
     */
    @GET("api/account/v1/savedLocations")
    suspend fun getSavedLocations(): Response<List<SavedLocationsData>>

    @POST("api/account/v1/savedLocations")
    suspend fun saveFavoritePlace(@Body request: SavedLocationsRequest): Response<Unit>

    @HTTP(method = "DELETE", path = "api/account/v1/savedLocations", hasBody = true)
    suspend fun deleteFavoritePlace(@Body request: DeleteSavedLocationRequest): Response<Unit>

    /**
     * The caller reads only the envelope's message; data may be null, so it stays untyped.
     */
    @POST("api/account/v1/feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): Response<GetGoResponse<JsonElement>>
}
