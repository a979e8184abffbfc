/*
 * Drives the phone-number login screen and the stored-token biometric login, turning API results
 * into one-shot events on uiState and persistent screen fields in screenState. A stored token is
 * read once at construction. setBiometricEnabled waits for that read, so the biometric flag never
 * reflects the empty default. Both login paths set LoadingEvent first, then replace it with an
 * error, dismiss, navigate or success event.
 */
package app.login

import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.LoginInfo
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.common.StringProvider
import app.model.AppConfig
import app.remote.api.AuthApi
import app.resources.ids.R
import app.push.BiometricHelper
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import phone.PhoneNumberValidator
import javax.crypto.Cipher
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.auth.login.LoginPayload
import sg.bravetor.domain.models.braze.BrazeIdentifyPayload

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    private val featureConfig: AppConfig
) : BaseViewModel() {
    /**
     * Starts as DismissEvent. Each new event overwrites the last, so loadingState drops to false
     * as soon as any result is set.
     */
    override val uiState: MutableStateFlow<ViewEvent> = MutableStateFlow(ViewEvent.DismissEvent)
    private val mutableUiState = MutableStateFlow(LoginUiState())
    val screenState: StateFlow<LoginUiState> = mutableUiState

    /**
     * Upstream stays collected for 5 s after the last subscriber leaves and reads false before the
     * first collection.
     */
    val loadingState = uiState.map { it is ViewEvent.LoadingEvent }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val biometricEnabled = MutableStateFlow(false)
    private val biometricHelper = BiometricHelper.create()
    /**
     * Holds the Base64 text of the encrypted token. It is empty until tokenLoad finishes or after
     * disableBiometricLogin.
     */
    private var biometricToken: String = ""

    /**
     * A missing stored value becomes "", which storeBiometricToken treats as biometric login being
     * off.
     */
    private val tokenLoad = viewModelScope.launch {
        storeBiometricToken(preferenceStorage.observeBio().first() ?: "")
    }

    /**
     * Sends nothing unless both values are non-blank. The call's result is not inspected.
     */
    private fun identifyBraze(userId: String?, email: String?) {
        viewModelScope.launch {
            if (!userId.isNullOrBlank() && !email.isNullOrBlank()) {
                val request = BrazeIdentifyPayload(
                    externalId = userId,
                    aliasLabel = "email",
                    aliasName = email,
                    mergeBehavior = "merge"
                )
                authRepository.identifyBraze(request)
            }
        }
    }

    private fun storeBiometricToken(token: String) {
        // Blank means disabled, so clearing the token and turning the flag off are always one
        // step.
        biometricEnabled.value = token.isNotBlank()
        biometricToken = token
    }

    fun loginWithBiometric(decryptionCipher: Cipher, deviceId: String) {
        // Decoding and decryption run on the caller's thread before any coroutine starts. Anything
        // thrown here reaches the caller instead of becoming an Error event.
        val rawToken = biometricHelper.decrypt(
            Base64.decode(biometricToken, Base64.NO_WRAP),
            decryptionCipher
        )
        viewModelScope.launch {
            uiState.value = ViewEvent.LoadingEvent
            authRepository.loginWithToken(rawToken, deviceId).fold(
                { error ->
                    uiState.value = loginError(error.localizedMessage)
                },
                {
                    // The user id comes from preferences, not from the response. SuccessEvent is
                    // set only after the identify call is launched and the login is logged.
                    viewModelScope.launch {
                        val userId = preferenceStorage.userIdFlow.first()
                        identifyBraze(userId, it.profile?.email)
                        analyticLogger.logLogin(LoginInfo.BIOMETRIC)
                        uiState.value = ViewEvent.SuccessEvent
                    }
                }
            )
        }
    }

    var phoneNumber: String = ""

    fun checkSavedCredentials() {
        viewModelScope.launch {
            // A null IV becomes "". In that case no event is set and uiState keeps its previous
            // value.
            val savedIv = preferenceStorage.loadBioIv().orEmpty()
            if (savedIv.isNotBlank()) {
                uiState.value = ViewEvent.IvResult(savedIv)
            }
        }
    }

    fun login(
        countryCode: String,
        phone: String
    ) {
        // isValidPhone also writes the error text and enabled flag into screenState, and an invalid
        // number sets InvalidInputEvent for screens that do not read screenState; it never reaches
        // the API.
        if (isValidPhone(phone)) {
            viewModelScope.launch {
                uiState.value = ViewEvent.LoadingEvent
                val request = LoginPayload(
                    countryCode = countryCode,
                    phoneNumber = phone
                )
                authRepository.login(
                    request
                ).fold(
                    { error ->
                        if (!(error is DataException.Api && error.errorCode == 403)) {
                            uiState.value = loginError(error.localizedMessage)
                            setErrorDialog(
                                ErrorDialog(
                                    stringProvider.get(R.string.error_title),
                                    error.localizedMessage ?: DEFAULT_ERROR_MESSAGE,
                                    stringProvider.get(R.string.ok)
                                )
                            )
                        } else {
                            uiState.value = ViewEvent.DismissEvent
                        }
                    },
                    {
                        // Success only signals navigation; the response body is not read here.
                        this@LoginViewModel.uiState.value = ViewEvent.NavigateToVerifyEvent
                    }
                )
            }
        } else {
            uiState.value = ViewEvent.InvalidInputEvent
        }
    }

    /**
     * The title is always the fixed constant; only the body comes from the error.
     */
    private fun loginError(message: String?) = ViewEvent.Error(
        DEFAULT_ERROR_MESSAGE_TITLE,
        message ?: DEFAULT_ERROR_MESSAGE
    )

    fun resetState() {
        // Only showSkipButton is refreshed from config; the error, dialog and biometric fields
        // keep their values.
        mutableUiState.update {
            it.copy(
                showSkipButton = featureConfig.isCaseShowSkipButtonOnLogin
            )
        }
    }

    fun disableBiometricLogin() {
        // The in-memory flag clears at once, but screenState.isBiometricEnabled stays as it is
        // until setBiometricEnabled runs again.
        storeBiometricToken("")
        viewModelScope.launch {
            preferenceStorage.saveBio("")
        }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun setBiometricEnabled(enabled: Boolean) {
        // Shown only when a stored token exists and the caller also allows it, once the stored token is read.
        viewModelScope.launch {
            tokenLoad.join()
            mutableUiState.update { it.copy(isBiometricEnabled = biometricEnabled.value && enabled) }
        }
    }

    /**
     * Passing null clears the dialog.
     */
    fun setErrorDialog(dialog: ErrorDialog?) {
        mutableUiState.update { it.copy(dialog = dialog) }
    }

    fun isValidPhone(phone: String): Boolean {
        // A blank number short-circuits, so the validator is never called for it. For "", isValid
        // is false, the error text is set, showErrorMessage is true and isEnabled is false.
        val isValid = phone.isNotBlank() && PhoneNumberValidator.isValidPhone(phone)
        val error = if (isValid) "" else stringProvider.get(R.string.invalid_phone_number)
        // A valid number writes an empty error, which clears any error shown earlier.
        mutableUiState.update {
            it.copy(
                errorMessage = error,
                showErrorMessage = error.isNotBlank(),
                isEnabled = isValid
            )
        }
        return isValid
    }

    companion object {
        private const val DEFAULT_ERROR_MESSAGE = "Something went wrong. Please wait for a few minutes before you try again."
        private const val DEFAULT_ERROR_MESSAGE_TITLE = "Error"
    }
}
