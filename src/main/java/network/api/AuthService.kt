package network.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import sg.bravetor.data.model.request.LoginRequest
import sg.bravetor.data.model.request.OtpLoginRequest
import sg.bravetor.data.model.response.auth.TokenData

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
}
