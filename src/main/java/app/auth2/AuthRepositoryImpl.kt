/*
 * Every endpoint goes through the private call helper, which awaits a Retrofit response, maps a
 * successful body with the lambda it is given and turns a failure into a DataException on the
 * Left. Login-style calls form a chain: saveToken stores the issued tokens inside call, then
 * startSession requests the profile with the new access token and stores that too. Tokens are read
 * from PreferenceStorage's flows with first(), which takes the current value once.
 */
package app.auth2

import app.auth.toErrorResult
import app.common.PreferenceStorage
import app.common3.Either
import app.mapper.AccountMapper
import app.mapper.DomainMapper
import app.logging.Logger2
import app.remote.api.AuthApi
import app.util.encode
import java.io.IOException
import kotlinx.coroutines.flow.first
import network.api.AuthService
import org.json.JSONObject
import retrofit2.Response
import retrofit2.awaitResponse
import sg.bravetor.data.model.request.BiometricLoginRequest
import sg.bravetor.data.model.request.UpdateKycStatusRequest
import sg.bravetor.data.model.request.auth.faceverifiy.ixrerex.StartIxrerexRequest
import sg.bravetor.data.model.response.auth.TokenData
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.auth.faceverify.FaceToken
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyPayload
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyResult
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyStartPayload
import sg.bravetor.domain.models.auth.faceverify.TokenFaceVerifyResult
import sg.bravetor.domain.models.auth.faceverify.ixrerex.StartIxrerex
import sg.bravetor.domain.models.auth.login.LoginPayload
import sg.bravetor.domain.models.auth.login.LoginResult
import sg.bravetor.domain.models.auth.login.VerifyPinPayload
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload
import sg.bravetor.domain.models.auth.register.SignUpPayload
import sg.bravetor.domain.models.auth.register.UserInitialSignUpInfo
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.braze.BrazeAliasResult
import sg.bravetor.domain.models.braze.BrazeIdentifyPayload
import sg.bravetor.domain.models.country.CountryResult
import sg.bravetor.domain.models.master.BookingShortcut

/**
 * The auth contract over network.api.AuthService. Tokens the backend issues (OTP, biometric and
 * sign-up logins, refresh) are saved in PreferenceStorage here, and the login results carry the
 * profile of the new session. Error bodies map as in AccountRepositoryImpl: code and message from
 * the body, and for 20010 the registration token of `data` as the message.
 */
class AuthRepositoryImpl(
    private val service: AuthService,
    private val preferenceStorage: PreferenceStorage,
    private val mapper: DomainMapper,
    private val accountMapper: AccountMapper,
) : AuthApi {

    override suspend fun refresh(): Either<DataException, Token> {
        // With no stored token, orEmpty still supplies a string, so the request is sent rather
        // than skipped and the server decides.
        val refreshToken = preferenceStorage.observeTokenChanges().first()?.refreshToken.orEmpty()
        // awaitResponse turns the returned Retrofit Call into the suspending Response that call
        // expects; the new tokens replace the stored ones through saveToken.
        return call({ service.refreshToken(refreshToken.encode()).awaitResponse() }) { saveToken(it) }
    }

    override suspend fun getZendeskToken(): Either<DataException, String> =
        call({ service.getZendeskToken() }) { it?.zendeskToken.orEmpty() }

    override suspend fun getCountries(): Either<DataException, List<CountryResult>> =
        call({ service.getCountries() }) { mapper.toCountryResults(it) }

    override suspend fun getInitialSignUpInfo(): Either<DataException, UserInitialSignUpInfo> {
        // This is the token that call saves after a 20010 error; if none was saved, orEmpty still
        // supplies a string.
        val registrationToken = preferenceStorage.observeRegistrationToken().first().orEmpty()
        return call({ service.getSignUpInfo(registrationToken.encode()) }) {
            // Each missing field falls back to an empty string, and the country code to 0, so an
            // empty or partial body still builds a complete object.
            UserInitialSignUpInfo(
                preferredName = it?.preferredName.orEmpty(),
                email = it?.email.orEmpty(),
                gender = it?.gender.orEmpty(),
                countryCode = it?.countryCode ?: 0,
                phoneNumber = it?.phoneNumber.orEmpty(),
                status = it?.status.orEmpty(),
                referredUserReferralCode = it?.referredUserReferralCode.orEmpty(),
            )
        }
    }

    override suspend fun submitCountry(countryCode: String): Either<DataException, StartIxrerex> =
        call({ service.startIxrerex(StartIxrerexRequest(countryCode)) }) { it ?: StartIxrerex() }

    override suspend fun getFaceToken(): Either<DataException, FaceToken> =
        call({ service.getFaceToken() }) { it ?: FaceToken() }

    override suspend fun reportDuplicate(payload: ReportDuplicatePayload): Either<DataException, Unit> =
        call({ service.reportDuplicate(mapper.toReportUserDuplicateRequest(payload)) }) { }

    override suspend fun startFaceVerify(payload: FaceVerifyStartPayload): Either<DataException, TokenFaceVerifyResult> =
        call({ service.startFaceVerify(mapper.toFaceVerifyStartRequest(payload)) }) { TokenFaceVerifyResult(it?.sessionToken) }

    override suspend fun signUp(payload: SignUpPayload): Either<DataException, LoginResult> {
        val registrationToken = preferenceStorage.observeRegistrationToken().first().orEmpty()
        // On success the tokens are saved first, and then startSession loads the profile. If that
        // profile request fails, the result is Left although the new tokens stay saved.
        return startSession(call({ service.signUp(registrationToken.encode(), mapper.toSignUpRequest(payload)) }) { saveToken(it) })
    }

    override suspend fun updateKycStatus(type: Int): Either<DataException, Unit> =
        call({ service.updateKycStatus(UpdateKycStatusRequest(type)) }) { }

    override suspend fun submitFaceVerify(payload: FaceVerifyPayload, success: Boolean): Either<DataException, FaceVerifyResult> =
        call({ service.submitFaceVerify(success, mapper.toFaceVerifyRequest(payload)) }) {
            FaceVerifyResult(it?.passed, it?.profile, it?.reason, it?.token)
        }

    override suspend fun registerBiometric(): Either<DataException, String> =
        call({ service.registerBiometric() }) { it?.biometricToken.orEmpty() }

    override suspend fun fetchVerificationProfile(): Either<DataException, StartIxrerex> =
        call({ service.getIxrerex() }) { it ?: StartIxrerex() }

    override suspend fun registerPushToken(token: String): Either<DataException, Unit> =
        call({ service.updateDeviceToken(mapper.toUpdateDeviceTokenRequest(token)) }) { }

    override suspend fun identifyBraze(payload: BrazeIdentifyPayload): Either<DataException, BrazeAliasResult> =
        call({ service.identifyBraze(mapper.toBrazeIdentifyRequest(payload)) }) {
            // A missing body maps to BrazeAliasResult(0, "") instead of null.
            it?.let(mapper::toBrazeAliasResult) ?: BrazeAliasResult(0, "")
        }

    override suspend fun getBookingShortcut(): Either<DataException, BookingShortcut?> =
        call({ service.getBookingShortcut() }) { mapper.toBookingShortcut(it) }

    override suspend fun deleteAccount(): Either<DataException, Boolean> =
        call({ service.deleteAccount() }) { true }

    override suspend fun verifyPin(payload: VerifyPinPayload): Either<DataException, LoginResult> {
        // Same chain as signUp: the OTP login's tokens are saved, then the session's profile is
        // loaded and saved.
        return startSession(call({ service.otpLogin(mapper.toOtpLoginRequest(payload)) }) { saveToken(it) })
    }

    override suspend fun loginWithToken(token: String, deviceId: String): Either<DataException, LoginResult> =
        startSession(call({ service.biometricLogin(BiometricLoginRequest(token, deviceId)) }) { saveToken(it) })

    override suspend fun login(payload: LoginPayload): Either<DataException, Unit> =
        call({ service.login(mapper.toLoginRequest(payload)) }) { }

    override suspend fun updateCommunicationPreferences(userId: String?, email: String, payload: CommunicationPayload): Either<DataException, Unit> =
        call({ service.updateCommunicationPreference(userId, email, accountMapper.toCommunicationPreferenceRequest(payload)) }) { }

    /** The stored access token; null (or blank) when nobody is signed in. */
    override suspend fun getAccessToken(): String? =
        preferenceStorage.observeTokenChanges().first()?.accessToken?.takeIf { it.isNotBlank() }

    /** Saves the issued tokens; a missing token is stored as "". */
    private suspend fun saveToken(data: TokenData?): Token {
        // The caller receives the same Token object that is stored, so the two can't differ.
        val token = mapper.toToken(data)
        preferenceStorage.saveToken(token)
        return token
    }

    /** After a login: the profile of the new session, saved as the user's profile. */
    private suspend fun startSession(login: Either<DataException, Token>): Either<DataException, LoginResult> =
        when (login) {
            is Either.Left -> login
            is Either.Right -> call({ service.getProfile(login.value.accessToken.encode()) }) { response ->
                val profile = mapper.toProfileAggregator(response)
                // The profile is saved before the result is built, so it is already in storage
                // when the caller sees Right.
                preferenceStorage.saveUserProfile(profile)
                LoginResult(login.value, profile)
            }
        }

    /**
     * A successful status maps the body (null for 204). Otherwise the error body's code and
     * message; for 20010 the message is the registration token of `data`, which is also saved for
     * the sign-up that follows. A failed request is the generic Api error, as in the other
     * repositories; a body that can't be read is toErrorResult's.
     */
    private suspend fun <T, R> call(request: suspend () -> Response<T>, map: suspend (T?) -> R): Either<DataException, R> =
        try {
            // Only an IOException thrown here is turned into the generic message below; any other
            // exception from the request reaches the caller.
            val response = request()
            // The inner try covers reading the response and the error body; its failures are
            // logged and handed to toErrorResult instead of producing the generic message.
            try {
                if (response.isSuccessful) {
                    // Each map lambda receives the body as nullable and has to handle a missing
                    // one.
                    Either.Right(map(response.body()))
                } else {
                    // An error body that isn't a JSON object makes this constructor throw, so that
                    // failure goes to toErrorResult rather than becoming an Api error.
                    val jsonBody = JSONObject(response.errorBody()?.string() ?: "")
                    // A body without a code (the 403 of a blocked account) takes the HTTP status.
                    val code = jsonBody.optInt("code", response.code())
                    // A body without a message gives an Api error whose message is empty.
                    val message = jsonBody.optString("message")
                    when (code) {
                        // Example: the body {"code":20010,"data":{"registrationToken":"t"}} saves
                        // "t" and returns Api("t", "Error", 20010), so the caller reads the token
                        // from the message.
                        20010 -> {
                            val registrationToken = jsonBody.optJSONObject("data")?.optString("registrationToken").orEmpty()
                            // The token is saved even when data lacks one, so an earlier token is
                            // always replaced.
                            preferenceStorage.saveRegistrationToken(registrationToken)
                            Either.Left(DataException.Api(registrationToken, "Error", code))
                        }
                        else -> Either.Left(DataException.Api(message, "Error", code))
                    }
                }
            } catch (e: Exception) {
                // The exception is logged before it is converted, so its cause is kept even though
                // the Left may not show it.
                Logger2.d(e)
                toErrorResult(e)
            }
        } catch (e: IOException) {
            // Only an IOException from the request reaches this catch, since the inner try handles
            // everything after it; the Left carries a fixed message and no error code.
            Either.Left(DataException.Api("Something went wrong. Please wait for a few minutes before you try again.", "Error"))
        }
}
