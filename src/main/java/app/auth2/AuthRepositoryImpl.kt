package app.auth2

import app.auth.toErrorResult
import app.common.PreferenceStorage
import app.common3.Either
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
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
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
import sg.bravetor.domain.models.auth.result.DrivingLicence
import sg.bravetor.domain.models.auth.result.OutstandingFeeDetails
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.booking.BookingStatus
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
) : AuthApi {

    override suspend fun refresh(): Either<DataException, Token> {
        val refreshToken = preferenceStorage.observeTokenChanges().first()?.refreshToken.orEmpty()
        return call({ service.refreshToken(refreshToken.encode()).awaitResponse() }) { saveToken(it) }
    }

    override suspend fun getZendeskToken(): Either<DataException, String> =
        call({ service.getZendeskToken() }) { it?.zendeskToken.orEmpty() }

    override suspend fun getCountries(): Either<DataException, List<CountryResult>> =
        call({ service.getCountries() }) { list ->
            list.orEmpty().map { CountryResult(it.id, it.name, it.phonePrefix, it.alpha3Code) }
        }

    override suspend fun getInitialSignUpInfo(): Either<DataException, UserInitialSignUpInfo> {
        val registrationToken = preferenceStorage.observeRegistrationToken().first().orEmpty()
        return call({ service.getSignUpInfo(registrationToken.encode()) }) {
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
        call({
            service.reportDuplicate(
                ReportUserDuplicateRequest(
                    countryCode = payload.countryCode,
                    dlNumber = payload.drivingLicenceNumber,
                    email = payload.email,
                    fullName = payload.fullName,
                    phoneNumber = payload.phoneNumber,
                    preferredName = payload.preferredName,
                ),
            )
        }) { }

    override suspend fun startFaceVerify(payload: FaceVerifyStartPayload): Either<DataException, TokenFaceVerifyResult> =
        call({ service.startFaceVerify(FaceVerifyStartRequest(payload.nric)) }) { TokenFaceVerifyResult(it?.sessionToken) }

    override suspend fun signUp(payload: SignUpPayload): Either<DataException, LoginResult> {
        val registrationToken = preferenceStorage.observeRegistrationToken().first().orEmpty()
        val request = SignUpRequest(
            deviceId = payload.deviceId,
            deviceToken = payload.deviceToken,
            deviceType = payload.deviceType,
            email = payload.email,
            gender = payload.gender,
            preferredName = payload.preferredName,
            referrerReferralCode = payload.referrerReferralCode,
        )
        return startSession(call({ service.signUp(registrationToken.encode(), request) }) { saveToken(it) })
    }

    override suspend fun fetchPendingVendor(type: Int): Either<DataException, Unit> =
        call({ service.updateKycStatus(UpdateKycStatusRequest(type)) }) { }

    override suspend fun submitFaceVerify(payload: FaceVerifyPayload, success: Boolean): Either<DataException, FaceVerifyResult> =
        call({ service.submitFaceVerify(success, FaceVerifyRequest(payload.nric, payload.token, payload.userIp, payload.userAgent)) }) {
            FaceVerifyResult(it?.passed, it?.profile, it?.reason, it?.token)
        }

    override suspend fun register(): Either<DataException, String> =
        call({ service.registerBiometric() }) { it?.biometricToken.orEmpty() }

    override suspend fun fetchVerificationProfile(): Either<DataException, StartIxrerex> =
        call({ service.getIxrerex() }) { it ?: StartIxrerex() }

    override suspend fun registerPushToken(token: String): Either<DataException, Unit> =
        call({ service.updateDeviceToken(UpdateDeviceTokenRequest(token)) }) { }

    override suspend fun identifyBraze(payload: BrazeIdentifyPayload): Either<DataException, BrazeAliasResult> {
        // The alias name is lowercased, so an alias created as "Abc" is matched as "abc".
        val request = BrazeIdentifyRequest(
            aliasesToIdentify = listOf(
                BrazeIdentifyRequest.AliasesToIdentify(
                    externalId = payload.externalId,
                    userAlias = BrazeIdentifyRequest.UserAlias(payload.aliasLabel, payload.aliasName.lowercase()),
                ),
            ),
            mergeBehavior = payload.mergeBehavior,
        )
        return call({ service.identifyBraze(request) }) { BrazeAliasResult(it?.aliasesProcessed ?: 0, it?.message.orEmpty()) }
    }

    override suspend fun getBookingShortcut(): Either<DataException, BookingShortcut?> =
        call({ service.getBookingShortcut() }) { data ->
            data?.let {
                BookingShortcut(
                    bookingNo = it.bookingNo,
                    bookingID = it.bookingID,
                    endDate = it.endDate,
                    images = it.images.orEmpty(),
                    plateNumber = it.plateNumber,
                    startDate = it.startDate,
                    status = when (it.status?.uppercase()) {
                        "ONGOING" -> BookingStatus.ONGOING
                        "CONFIRMED" -> BookingStatus.CONFIRMED
                        else -> null
                    },
                )
            }
        }

    override suspend fun deleteAccount(): Either<DataException, Boolean> =
        call({ service.deleteAccount() }) { true }

    override suspend fun verifyPin(payload: VerifyPinPayload): Either<DataException, LoginResult> {
        val request = OtpLoginRequest(
            loginOtp = payload.pinCode,
            countryCode = payload.countryCode,
            phoneNumber = payload.phoneNumber,
            deviceToken = payload.deviceToken,
            deviceType = payload.deviceType,
            deviceId = payload.deviceId,
        )
        return startSession(call({ service.otpLogin(request) }) { saveToken(it) })
    }

    override suspend fun loginWithToken(token: String, deviceId: String): Either<DataException, LoginResult> =
        startSession(call({ service.biometricLogin(BiometricLoginRequest(token, deviceId)) }) { saveToken(it) })

    override suspend fun login(payload: LoginPayload): Either<DataException, Unit> =
        call({ service.login(LoginRequest(payload.countryCode, payload.phoneNumber)) }) { }

    override suspend fun updateCommunicationPreferences(userId: String?, email: String, payload: CommunicationPayload): Either<DataException, Unit> {
        val request = UpdateCommunicationPreferenceRequest(
            emailFeedback = payload.emailFeedback,
            emailNewsletter = payload.emailNewsletter,
            emailPromotions = payload.emailPromotions,
            emailRewards = payload.emailRewards,
            emailUpdates = payload.emailUpdates,
            newRegister = payload.isNewUser,
            pushFeedback = payload.pushFeedback,
            pushPromotions = payload.pushPromotions,
            pushRewards = payload.pushRewards,
            pushUpdates = payload.pushUpdates,
            smsFeedback = payload.smsFeedback,
            smsPromotions = payload.smsPromotions,
            smsRewards = payload.smsRewards,
            smsUpdates = payload.smsUpdates,
        )
        return call({ service.updateCommunicationPreference(userId, email, request) }) { }
    }

    /** The stored access token; null (or blank) when nobody is signed in. */
    override suspend fun isLoggedOut(): String? =
        preferenceStorage.observeTokenChanges().first()?.accessToken?.takeIf { it.isNotBlank() }

    /** Saves the issued tokens; a missing token is stored as "". */
    private suspend fun saveToken(data: TokenData?): Token {
        val token = Token(data?.accessToken.orEmpty(), data?.refreshToken.orEmpty())
        preferenceStorage.saveToken(token)
        return token
    }

    /** After a login: the profile of the new session, saved as the user's profile. */
    private suspend fun startSession(login: Either<DataException, Token>): Either<DataException, LoginResult> =
        when (login) {
            is Either.Left -> login
            is Either.Right -> call({ service.getProfile(login.value.accessToken.encode()) }) { response ->
                val profile = toProfileAggregator(response)
                preferenceStorage.saveUserProfile(profile)
                LoginResult(login.value, profile)
            }
        }

    private fun toProfileAggregator(response: ProfileAggregatorResponse?) =
        ProfileAggregator(
            address = response?.address,
            banReason = response?.banReason,
            countryCode = response?.countryCode,
            dateOfBirth = response?.dateOfBirth,
            defaultRetryCount = response?.defaultRetryCount ?: 0,
            drivingLicenceFrontImgUrl = response?.drivingLicenceFrontImgUrl,
            drivingLicenceHoldingImgUrl = response?.drivingLicenceHoldingImgUrl,
            drivingLicenceIdpImgUrl = response?.drivingLicenceIdpImgUrl,
            drivingLicenceNumber = response?.drivingLicenceNumber,
            drivingLicenceRearImgUrl = response?.drivingLicenceRearImgUrl,
            drivingLicence = response?.drivingLicenceResponse?.map {
                it?.let { DrivingLicence(it.id, it.licenceClass, it.otherLicenceClass, it.licenceIssueDate, it.licenceExpiryDate) }
            },
            email = response?.email,
            fullName = response?.fullName,
            gender = response?.gender ?: "na",
            identificationNumber = response?.identificationNumber,
            kycStatus = response?.kycStatus,
            outstandingFeeDetails = response?.outstandingFeeDetails?.let {
                OutstandingFeeDetails(it.outstandingFee, it.currency, it.bookingId, it.bookingNo, it.paymentRetryCount)
            },
            personalReferralCode = response?.personalReferralCode,
            phoneNumber = response?.phoneNumber,
            postalCode = response?.postalCode,
            preferredName = response?.preferredName,
            referredUserReferralCode = response?.referredUserReferralCode,
            retryCount = response?.retryCount ?: 0,
            status = response?.status,
            unitNo = response?.unitNo,
            verifiedIxrerex = response?.verifiedIxrerex ?: false,
            verifiedManual = response?.verifiedManual ?: false,
            verifiedMyinfo = response?.verifiedMyinfo ?: false,
            verifyAtConnect = response?.verifyAtConnect ?: false,
            verificationMethod = response?.verificationMethod,
        )

    /**
     * A successful status maps the body (null for 204). Otherwise the error body's code and
     * message; for 20010 the message is the registration token of `data`, which is also saved for
     * the sign-up that follows. A failed request is the generic Api error, as in the other
     * repositories; a body that can't be read is toErrorResult's.
     */
    private suspend fun <T, R> call(request: suspend () -> Response<T>, map: suspend (T?) -> R): Either<DataException, R> =
        try {
            val response = request()
            try {
                if (response.isSuccessful) {
                    Either.Right(map(response.body()))
                } else {
                    val jsonBody = JSONObject(response.errorBody()?.string() ?: "")
                    // A body without a code (the 403 of a blocked account) takes the HTTP status.
                    val code = jsonBody.optInt("code", response.code())
                    val message = jsonBody.optString("message")
                    when (code) {
                        20010 -> {
                            val registrationToken = jsonBody.optJSONObject("data")?.optString("registrationToken").orEmpty()
                            preferenceStorage.saveRegistrationToken(registrationToken)
                            Either.Left(DataException.Api(registrationToken, "Error", code))
                        }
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
}
