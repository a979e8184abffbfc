package network.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import sg.bravetor.data.model.request.BiometricLoginRequest
import sg.bravetor.data.model.request.LoginRequest
import sg.bravetor.data.model.request.OtpLoginRequest
import sg.bravetor.data.model.request.SignUpRequest
import sg.bravetor.data.model.request.UpdateDeviceTokenRequest
import sg.bravetor.data.model.request.UpdateKycStatusRequest
import sg.bravetor.data.model.request.account.UpdateCommunicationPreferenceRequest
import sg.bravetor.data.model.request.auth.ReportUserDuplicateRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyStartRequest
import sg.bravetor.data.model.request.auth.faceverifiy.ixrerex.StartIxrerexRequest
import sg.bravetor.data.model.request.braze.BrazeIdentifyRequest
import sg.bravetor.data.model.response.auth.BiometricTokenData
import sg.bravetor.data.model.response.auth.FaceVerifyResponse
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
import sg.bravetor.data.model.response.auth.TokenData
import sg.bravetor.data.model.response.auth.TokenFaceVerifyResponse
import sg.bravetor.data.model.response.auth.ZendeskTokenData
import sg.bravetor.data.model.response.braze.BrazeAliasResponse
import sg.bravetor.data.model.response.country.CountryResponse
import sg.bravetor.data.model.response.master.BookingShortcutData
import sg.bravetor.data.model.response.master.MasterDataResponse
import sg.bravetor.domain.models.auth.faceverify.FaceToken
import sg.bravetor.domain.models.auth.faceverify.ixrerex.StartIxrerex

/**
 * TokenAuthenticator takes this service as AuthApi; ServiceModule builds it as AuthService.
 */
typealias AuthApi = AuthService

interface AuthService {
    /**
     * Blocking call for OkHttp's authenticator. The refresh token goes in the Authorization
     * header, which AuthInterceptor leaves as it is because it is not empty.
     */
    @POST("api/auth/v1/refreshToken")
    fun refreshToken(@Header("Authorization") refreshToken: String): Call<TokenData>

    /**
     * Sends an OTP to the phone number of DomainMapper.toLoginRequest.
     */
    @POST("api/auth/v1/login")
    suspend fun login(@Body request: LoginRequest): Response<Unit>

    /**
     * Exchanges the OTP of DomainMapper.toOtpLoginRequest for the tokens DomainMapper.toToken reads.
     */
    @POST("api/auth/v1/otpLogin")
    suspend fun otpLogin(@Body request: OtpLoginRequest): Response<TokenData>

    // area: prelogin (the calls of app.auth2.AuthRepositoryImpl)

    /**
     * The profile of the tokens just issued; the access token is passed here because the
     * interceptor picks up a newly saved token only later.
     */
    @GET("api/account/v1/profileAggregate")
    suspend fun getProfile(@Header("Authorization") accessToken: String): Response<ProfileAggregatorResponse>

    /** Signs the user in with the token of a biometric registration. */
    @POST("api/auth/v1/biometricLogin")
    suspend fun biometricLogin(@Body request: BiometricLoginRequest): Response<TokenData>

    /** Registers biometric login for the signed-in user; answers the token to keep on the device. */
    @POST("api/auth/v1/biometric")
    suspend fun registerBiometric(): Response<BiometricTokenData>

    /** The phone details of a number still signing up, for the registration token of otpLogin's 20010. */
    @GET("api/auth/v1/signUp")
    suspend fun getSignUpInfo(@Header("Authorization") registrationToken: String): Response<ProfileAggregatorResponse>

    @POST("api/auth/v1/signUp")
    suspend fun signUp(@Header("Authorization") registrationToken: String, @Body request: SignUpRequest): Response<TokenData>

    @POST("api/auth/v1/reportDuplicate")
    suspend fun reportDuplicate(@Body request: ReportUserDuplicateRequest): Response<Unit>

    @PUT("api/auth/v1/deviceToken")
    suspend fun updateDeviceToken(@Body request: UpdateDeviceTokenRequest): Response<Unit>

    @PUT("api/auth/v1/communicationPreference")
    suspend fun updateCommunicationPreference(
        @Query("userId") userId: String?,
        @Query("email") email: String,
        @Body request: UpdateCommunicationPreferenceRequest,
    ): Response<Unit>

    @DELETE("api/auth/v1/account")
    suspend fun deleteAccount(): Response<Unit>

    @GET("api/auth/v1/countries")
    suspend fun getCountries(): Response<List<CountryResponse>>

    /** The app's master data (contact topics, policy and terms addresses, Checkout key, flags); no login needed. */
    @GET("api/auth/v1/masterData")
    suspend fun getMasterData(): Response<MasterDataResponse>

    @GET("api/auth/v1/zendeskToken")
    suspend fun getZendeskToken(): Response<ZendeskTokenData>

    /** The user's active booking; 204 when there is none. */
    @GET("api/auth/v1/bookingShortcut")
    suspend fun getBookingShortcut(): Response<BookingShortcutData>

    @POST("api/auth/v1/braze/identify")
    suspend fun identifyBraze(@Body request: BrazeIdentifyRequest): Response<BrazeAliasResponse>

    @GET("api/auth/v1/ixrerex")
    suspend fun getIxrerex(): Response<StartIxrerex>

    @POST("api/auth/v1/ixrerex")
    suspend fun startIxrerex(@Body request: StartIxrerexRequest): Response<StartIxrerex>

    @PUT("api/auth/v1/kycStatus")
    suspend fun updateKycStatus(@Body request: UpdateKycStatusRequest): Response<Unit>

    @GET("api/auth/v1/faceVerify/token")
    suspend fun getFaceToken(): Response<FaceToken>

    @POST("api/auth/v1/faceVerify/start")
    suspend fun startFaceVerify(@Body request: FaceVerifyStartRequest): Response<TokenFaceVerifyResponse>

    @POST("api/auth/v1/faceVerify")
    suspend fun submitFaceVerify(@Query("success") success: Boolean, @Body request: FaceVerifyRequest): Response<FaceVerifyResponse>
}
