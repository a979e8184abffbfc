/*
 * Drives phone-number sign-in. requestOtp sends the number to the auth API. verifyPin sends the
 * PIN with the push token and device id, and on success stores the profile, records a pending
 * status, may turn on communication preferences, identifies the user in Braze, and emits
 * OtpVerified. Screens observe uiState for onboarding steps, loading for the spinner and
 * timerState for the code's countdown. startTimer replaces any running countdown, and a verified
 * login or onCleared cancels it.
 */
package hilt.fragments

import app.analytics.AnalyticsLogger
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.data.dao.UserStatusDao
import app.analytics2.LoginInfo
import app.analytics2.TrackingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.push.PushTokenFetcher
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import sg.bravetor.data.model.entity.UserStatusEntity
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.auth.login.LoginPayload
import sg.bravetor.domain.models.auth.login.LoginResult
import sg.bravetor.domain.models.auth.login.VerifyPinPayload
import sg.bravetor.domain.models.braze.BrazeIdentifyPayload
import app.ui2.BaseViewModel
import utils.formatTime

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val userStatusDao: UserStatusDao,
    private val analyticLogger: AnalyticsLogger,
    private val accountRepository: AccountApi,
    private val firebaseTokenHelper: PushTokenFetcher
) : BaseViewModel() {


    private val _uiState = MutableStateFlow<OnboardingState>(OnboardingState.Initial)
    /**
     * The override exposes the same mutable flow as _uiState, so writes through either name reach
     * the same collectors.
     */
    override val uiState: MutableStateFlow<OnboardingState> = _uiState
    private var timer: CountDownTimer? = null
    private val timerTickMillis = 1000L

    /**
     * Stays Expired until startTimer runs and again once the countdown finishes.
     */
    private val _timerState = MutableStateFlow<TimerState>(TimerState.Expired)
    val timerState: StateFlow<TimerState> = _timerState

    private val _message = MutableStateFlow("")
    private val _loading = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean>
        get() = _loading

    /**
     * Cancelling here stops a running timer from writing timerState after the ViewModel is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        super.onCleared()
    }
    fun startTimer() {
        // Cancelling first means only one countdown writes timerState when the code is requested
        // again.
        timer?.cancel()
        // Counts down 300 ticks of one second each
        val totalMillis = 300 * timerTickMillis



        timer = object : CountDownTimer(totalMillis, timerTickMillis) {
            override fun onTick(millisUntilFinished: Long) {

                // millisUntilFinished falls from at most 300000 toward zero, and each tick
                // publishes it through formatTime.
                _timerState.value = TimerState.Active(formatTime(millisUntilFinished))
            }

            override fun onFinish() {
                _timerState.value = TimerState.Expired
            }
        }.start()
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun requestOtp(countryCode: String, phone: String) {
        viewModelScope.launch {
            // loading is set true before the call and reset to false in both the success and
            // failure branches.
            _loading.value = true
            authRepository.login(LoginPayload(countryCode, phone)).fold(
                success = {
                    _loading.value = false
                    uiState.value = OnboardingState.Loading
                },
                failure = { error ->
                    _loading.value = false
                    uiState.value = OnboardingState.Error(errorHelper.toReport(error))
                }
            )
        }
    }


    fun verifyPin(pin: String, countryCode: String, mobileNumber: String, androidId: String) {
        viewModelScope.launch {
            _loading.value = true

            // The token is fetched first because it travels in the payload as deviceToken.
            val pushToken = firebaseTokenHelper.fetchToken()

            val payload = VerifyPinPayload(pinCode = pin, countryCode = countryCode, phoneNumber = mobileNumber, deviceToken = pushToken, deviceType = "android", deviceId = androidId)

            authRepository.verifyPin(payload).fold(
                success = { verification ->
                    _loading.value = false
                    val profile = verification.profile
                    if (profile == null) {
                        // A successful verification that returns no profile routes to profile
                        // creation instead of OtpVerified.
                        uiState.value = OnboardingState.CreateProfile("Create Profile First")
                    } else {
                        viewModelScope.launch {
                            preferenceStorage.saveUserProfile(profile)
                            preferenceStorage.savePrefString("nric", profile.drivingLicenceNumber.toString())
                            // processLogin and saveCommunicationPrefs each launch their own
                            // coroutine, so the following lines do not wait for their work to
                            // finish.
                            processLogin(verification)
                            saveCommunicationPrefs(profile.status.toString())
                            // Only the first value emitted by userIdFlow is read, after the
                            // profile has been saved.
                            val userId = preferenceStorage.userIdFlow.first()
                            identifyUserInBraze(userId, profile.email)
                            val biometricKey = preferenceStorage.observeBio().first()
                            // A null or blank stored biometric key gives hasSetupBiometric false.
                            uiState.value = OnboardingState.OtpVerified(hasSetupBiometric = !biometricKey.isNullOrBlank())
                            analyticLogger.logLogin(LoginInfo.SMS_OTP)
                            timer?.cancel()
                        }
                    }
                },
                failure = { error ->
                    _loading.value = false

                    if (error is DataException.Api && error.errorCode == 20010) {
                        // API error code 20010 is treated as a profile-creation step, carrying the
                        // server message, not as an Error state.
                        _uiState.value = OnboardingState.CreateProfile(error.message)
                    } else {
                        uiState.value = OnboardingState.Error(errorHelper.toReport(error))
                    }
                    trackOtpFailure(error)
                }
            )
        }
    }

    /**
     * The work runs on Dispatchers.IO so the DAO insert stays off the main thread.
     */
    private fun processLogin(login: LoginResult) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The match ignores case, so "PENDING" counts, while a null profile or status
                // gives false and nothing is inserted.
                var isNameRequired =
                    login.profile?.status?.equals("Pending", ignoreCase = true) == true
                if (isNameRequired) {
                    // The row is keyed by phone number, using an empty string when the profile has
                    // none.
                    login.profile?.let { userStatusDao.insert(
                        UserStatusEntity(
                            it.phoneNumber ?: "",
                            isNameRequired
                        )
                    ) }
                }
            }
        }
    }

    private fun identifyUserInBraze(userId: String?, email: String?) {
        viewModelScope.launch {
            // The Braze call is skipped when either the user id or the email is null or blank.
            if (!userId.isNullOrBlank() && !email.isNullOrBlank()) {
                authRepository.identifyBraze(
                    BrazeIdentifyPayload(
                        externalId = userId,
                        aliasLabel = "email",
                        aliasName = email,
                        mergeBehavior = "merge"
                    )
                )
            }
        }
    }

    private fun trackOtpFailure(error: DataException) {
        // Only API error code 20313 is tracked, so other failures send no analytics event.
        if (error is DataException.Api && error.errorCode == 20313) {
            trackEvent(TrackingEvent.MP_OTP_FAILED)
        }
    }

    private fun saveCommunicationPrefs(status: String?) {
        viewModelScope.launch{
            // The match is exact and case-sensitive, so any other status leaves preferences
            // unchanged.
            if (status == "PartialSignUp") {
                // All fourteen communication flags are sent as true.
                accountRepository.updateCommunication(
                    CommunicationPayload(
                        true, true, true, true, true, true, true,
                        true, true, true, true, true, true, true
                    )
                )
            }
        }
    }
}
