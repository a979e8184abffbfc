/*
 * Backs the sign-up screen with two channels of state: a form snapshot that every field edit and
 * validation replaces through copy, exposed as formState, and a screen event stream (Idle, Error,
 * SuccessGetData, Navigate) exposed as uiState. fetchInitialInfo loads prefill data and emits it
 * as an event, and applyInitialInfo is a separate step that copies that data into the form.
 * submitSignUp stores email and referral code in preferences, waits for a push token, posts the
 * payload, and on success updates the analytics profile before emitting Navigate. _loading is set
 * true for the duration of both network calls and reset in every result branch.
 */
package authentication.register.form

import androidx.lifecycle.viewModelScope
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.common2.FormMessages
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.push.PushTokenFetcher
import app.remote.api.AuthApi
import resources.StringIds
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import phone.EmailValidator
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.auth.register.SignUpPayload
import sg.bravetor.domain.models.auth.register.UserInitialSignUpInfo

@HiltViewModel
class SignUpViewModel @Inject constructor(private val authRepository: AuthApi, private val errorHelper: ErrorMapper,
                      private val preferenceStorage: PreferenceStorage, private val analyticLogger: AnalyticsLogger,
                      private val firebaseTokenHelper: PushTokenFetcher, private val stringProvider: StringProvider,
                      inputLabelHelper : FormMessages):BaseViewModel() {

    /**
     * Starts as Idle; only the two network calls replace it, and the override of uiState exposes
     * it.
     */
    private val _initialState = MutableStateFlow<SignUpEvent>(SignUpEvent.Idle)
    val _loading = MutableStateFlow(false)
    /**
     * Starts with the required-field label from FormMessages; nothing in this class changes it
     * afterwards.
     */
    val preferredNameLabel =  MutableStateFlow(inputLabelHelper.preferredNameRequired)
    /**
     * Each mutation reads the current value and writes a copy, so fields set by other methods are
     * kept.
     */
    private val _uiState = MutableStateFlow(SignUpUiState())
    val formState: StateFlow<SignUpUiState> = _uiState
    private val prefFlow = preferenceStorage.observeUserProfile().stateIn(viewModelScope,
        SharingStarted.WhileSubscribed(5000), null
    )

    /**
     * Visibility of the leave-confirmation dialog; only setLeaveDialogVisible changes it.
     */
    private val _showLeaveDialog = MutableStateFlow(false)
    val showLeaveDialog: StateFlow<Boolean> = _showLeaveDialog



    /**
     * The validity flag and the error text come from the same EmailValidator result, so they
     * always agree; a null return means the email is valid.
     */
    fun validateEmail(email: String): String? {
        val valid = EmailValidator.isValid(email)
        _uiState.value = _uiState.value.copy(isEmailValid = valid)
        val result = if (valid) null else stringProvider.get(StringIds.emailError)
        setEmailError(result)
        return result
    }

    /**
     * Only emptiness is checked, so a name made only of spaces counts as valid.
     */
    fun validatePrefName(prefName: String): String? {
        val valid = prefName.isNotEmpty()
        _uiState.value = _uiState.value.copy(isPrefNameValid = valid)
        val result =  if (valid) null else stringProvider.get(StringIds.preferredNameError)
        setPrefNameError(result)
        return result
    }
    override val uiState get() = _initialState

    /**
     * Clears only the error text; isEmailValid and isPrefNameValid keep their last values.
     */
    fun clearErrors() {
        setEmailError(null)
        setPrefNameError(null)
        setReferralCodeError(null)
    }

    fun fetchInitialInfo() {
        viewModelScope.launch {
            _loading.value = true
            authRepository.getInitialSignUpInfo().fold(
                failure = {
                    _loading.value = false
                    if (it !is DataException.Api || it.errorCode != 403) {
                        _initialState.value = SignUpEvent.Error(errorHelper.toReport(it))
                    }
                },
                success = {
                    _loading.value = false
                    _initialState.value = SignUpEvent.SuccessGetData(it)
                },
            )
        }

    }
    fun trackEvent(eventName: TrackingEvent) = analyticLogger.logUserEvent(eventName)

    /**
     * The write runs in viewModelScope, so the call returns before the value is stored and the
     * caller cannot wait for it.
     */
    fun savePreference(key:String, value:String){
        viewModelScope.launch {
            preferenceStorage.savePrefString(key, value)
        }
    }
    fun submitSignUp(
        preferredName: String,
        email: String,
        gender: String,
        referralCode: String,
        deviceId: String
    ) {
        viewModelScope.launch {
            // Both values are stored before the request, so they remain saved even when sign-up
            // fails.
            preferenceStorage.savePrefString("email", email)
            preferenceStorage.savePrefString("referral_code", referralCode)
            _loading.value = true
            // Suspends until the push token is returned; loading is already true during this wait.
            val fcmToken = firebaseTokenHelper.fetchToken()
            val payload = SignUpPayload(
                preferredName = preferredName,
                email = email,
                gender = gender,
                referrerReferralCode = referralCode,
                deviceToken = fcmToken,
                deviceType = "android",
                deviceId = deviceId
            )

            authRepository.signUp(payload).fold(
                failure = {
                    _loading.value = false
                    if (it !is DataException.Api || it.errorCode != 403) {
                        _initialState.value = SignUpEvent.Error(errorHelper.toReport(it))
                    }
                },
                success = {
                    var gender = gender
                    if (gender == "na") {
                        // Builds the analytics gender label: "na" is first turned into "prefer not
                        // to say", then its first character is uppercased, so "m" gives "M" and
                        // "na" gives "Prefer not to say".
                        gender = "prefer not to say"
                    }
                    gender = gender.replace(gender[0], gender[0].uppercaseChar())
                    analyticLogger.updateRegistrationProfile(referralCode, email, gender, preferredName)

                    _loading.value = false
                    _initialState.value = SignUpEvent.Navigate
                },

            )
        }
    }

    fun onEmailChanged(newEmail: String) {
        // An empty email gets the error at once and any other input clears it; the format check
        // runs only in validateEmail.
        if(newEmail.isEmpty()){
            setEmailError(stringProvider.get(StringIds.emailError))
        }else{
            setEmailError(null)
        }
        // isEmailValid is not updated here and keeps its value until validateEmail runs.
        _uiState.value = _uiState.value.copy(email = newEmail)
    }
    fun setEmailError(newError: String?) {
        _uiState.value = _uiState.value.copy(emailError = newError)
    }

    /**
     * Gender is a code string that defaults to "m"; submitSignUp treats "na" specially when it
     * reports to analytics.
     */
    fun onGenderChanged(newGender: String) {
        _uiState.value = _uiState.value.copy(gender = newGender)
    }


     fun setLeaveDialogVisible(value: Boolean) {
        _showLeaveDialog.value = value
    }
    fun onPrefNameChanged(newPrefName: String) {
        _uiState.value = _uiState.value.copy(prefName = newPrefName)
    }

     fun setPrefNameError(newError: String?) {
        _uiState.value = _uiState.value.copy(prefNameError = newError)
    }

    fun onReferralCodeChanged(newReferralCode: String) {
        // Empty input clears any referral error, while non-empty input keeps whatever error was
        // already set.
        if(newReferralCode.isEmpty()){
            setReferralCodeError(null) // it is not an error to leave this empty
        }
        _uiState.value = _uiState.value.copy(referralCode = newReferralCode)
    }

     fun setReferralCodeError(newError: String?) {
        _uiState.value = _uiState.value.copy(referralCodeError = newError)
    }
      /**
       * Overwrites the four field values but leaves the error texts and validity flags as they
       * were until the validate methods run again.
       */
      fun applyInitialInfo(data: UserInitialSignUpInfo) {
        val current = _uiState.value
        _uiState.value = current.copy(
            gender = data.gender,
            email = data.email,
            prefName = data.preferredName,
            referralCode = data.referredUserReferralCode
        )
    }
}
