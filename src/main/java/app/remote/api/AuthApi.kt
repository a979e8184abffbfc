package app.remote.api

import app.common3.Either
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
 * Suspend-style: Continuation last; the return value is the result or the coroutine-suspended
 * marker.
 */
interface AuthApi {

    suspend fun refresh(): Either<DataException, Token>

    suspend fun getZendeskToken(): Either<DataException, String>

    suspend fun getCountries(): Either<DataException, List<CountryResult>>

    suspend fun getInitialSignUpInfo(): Either<DataException, UserInitialSignUpInfo>

    suspend fun submitCountry(countryCode: String): Either<DataException, StartIxrerex>

    suspend fun getFaceToken(): Either<DataException, FaceToken>

    suspend fun reportDuplicate(payload: ReportDuplicatePayload): Either<DataException, Unit>

    suspend fun startFaceVerify(payload: FaceVerifyStartPayload): Either<DataException, TokenFaceVerifyResult>

    suspend fun signUp(payload: SignUpPayload): Either<DataException, LoginResult>

    suspend fun updateKycStatus(type: Int): Either<DataException, Unit>

    /**
     * success is sent separately from the payload.
     */
    suspend fun submitFaceVerify(payload: FaceVerifyPayload, success: Boolean): Either<DataException, FaceVerifyResult>

    suspend fun registerBiometric(): Either<DataException, String>

    suspend fun fetchVerificationProfile(): Either<DataException, StartIxrerex>

    suspend fun registerPushToken(token: String): Either<DataException, Unit>

    suspend fun identifyBraze(payload: BrazeIdentifyPayload): Either<DataException, BrazeAliasResult>

    suspend fun getBookingShortcut(): Either<DataException, BookingShortcut?>

    suspend fun deleteAccount(): Either<DataException, Boolean>

    suspend fun verifyPin(payload: VerifyPinPayload): Either<DataException, LoginResult>

    /**
     * Both arguments are Strings, so swapping token and deviceId still compiles. Keep this order.
     */
    suspend fun loginWithToken(token: String, deviceId: String): Either<DataException, LoginResult>

    suspend fun login(payload: LoginPayload): Either<DataException, Unit>

    /**
     * userId and email are both Strings; swapped arguments compile without error.
     */
    suspend fun updateCommunicationPreferences(userId: String?, email: String, payload: CommunicationPayload): Either<DataException, Unit>

    suspend fun getAccessToken(): String?
}
