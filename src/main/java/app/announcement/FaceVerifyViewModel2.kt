/*
 * Runs a face verification flow against the auth API and a bio session, and reports each step to
 * the UI through uiState. startFaceVerification sends the NRIC and emits the session token. The UI
 * then supplies the session with setSingpassBioSession and calls startBioSession, whose collector
 * maps each session state into loading flags and events. A SUCCESS or FAILURE result passes
 * through checkBioResult and submitBioResult, and the server answer is checked by the session
 * before success is emitted. A RETRY state fetches a new face token. All API failures go through
 * handleException, which clears a dialog flag in preferences or emits an error report.
 */
package app.announcement

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.remote.api.AuthApi
import app.strings.StringResources
import app.ui2.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyPayload
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyStartPayload
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.model.BioResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FaceVerifyViewModel2 @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    companion object

    /**
     * Read once at construction; false when the saved state has no entry for the key.
     */
    val isFromBookingDetail: Boolean = savedStateHandle.get<Boolean>("IS_FROM_BOOKING_DETAIL") ?: false

    /**
     * Starts at Idle; every step of the flow writes its outcome here, and the last write wins.
     */
    override val uiState = MutableStateFlow<FaceVerifyEvent>(FaceVerifyEvent.Idle)

    /**
     * True only while an auth API call is pending; both branches of each foldSuspend set it back
     * to false.
     */
    val loadingState = MutableStateFlow(false)
    /**
     * True only while the session reports INITIAL; every other session state clears it.
     */
    val sessionLoadingState = MutableStateFlow(false)

    private var sessionJob: Job? = null
    /**
     * Must be set through setSingpassBioSession before startBioSession; otherwise reading it fails
     * inside the session coroutine and its exception handler emits an Error event.
     */
    private lateinit var singpassBioSession: SingpassBioSession

    /**
     * Holds the result from the latest SUCCESS or FAILURE state, so a failed result is submitted
     * the same way as a successful one.
     */
    private var bioResult: BioResult? = null
    /**
     * Filled from the startFaceVerify response and only emitted to the UI; the submit payload does
     * not carry it.
     */
    private var sessionToken: String = ""

    /**
     * Sent as userIp on submit; it stays empty unless setIpAddress was called first.
     */
    private var ipAddress: String = ""
    var nric: String = ""

    /**
     * Shared eagerly so that .value is current when isKycVerified reads it; it is null until the
     * first profile arrives.
     */
    private val profileState = preferenceStorage.observeUserProfile().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val verifyAtConnectFlow =
        profileState
            .map { it?.verifyAtConnect ?: false }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Set by RETRY and cleared only by SUCCESS, so it stays true after a FAILURE that follows a
     * retry.
     */
    val retryState = MutableStateFlow(false)

    // nric loads asynchronously. startFaceVerification waits for it, and while it is still empty
    // falls back to the profile's driving licence number.
    private val nricLoad = viewModelScope.launch {
        nric = preferenceStorage.readStringPref("nric") ?: ""
    }

    override fun onCleared() {
        super.onCleared()
        sessionJob?.cancel()
        sessionJob = null
    }

    private suspend fun invokeShowLiveChatDialog() {
        preferenceStorage.removePref("show_live_chat_dialog")
        uiState.value = FaceVerifyEvent.Back
    }

    private suspend fun invokeShowMaxRetriesDialog() {
        preferenceStorage.removePref("show_max_retries_dialog")
        if (isFromBookingDetail) {
            // Only when opened from booking detail, the current verifyAtConnect value is kept
            // under max_retries_state before going back.
            preferenceStorage.savePrefBoolean("max_retries_state", verifyAtConnectFlow.value)
        }
        uiState.value = FaceVerifyEvent.Back
    }

    private suspend fun invokeShowNotMatchNricDialog() {
        preferenceStorage.removePref("show_not_match_nric_dialog")
        uiState.value = FaceVerifyEvent.Back
    }

    private fun checkBioResult() {
        // With no stored result, the bioResultMissing message is emitted and nothing is submitted.
        bioResult?.let { result ->
            uiState.value = FaceVerifyEvent.Validating
            val token =
                when (result) {
                    is BioResult.BioSuccess -> result.sessionToken
                    is BioResult.BioFailure -> result.sessionToken
                }
            // A blank token from either result type stops here with an error, so the API is never
            // called.
            if (token.isBlank()) {
                uiState.value = FaceVerifyEvent.ValidateResultErrorString(stringProvider.get(StringResources.sessionTokenMissing))
                return
            }
            submitBioResult(result)
        }
     ?: run { uiState.value = FaceVerifyEvent.ValidateResultErrorString(stringProvider.get(StringResources.bioResultMissing)) }
    }

    private fun submitBioResult(bioResult: BioResult) {
        viewModelScope.launch {
            loadingState.value = true
            // The token sent is the face token saved by requestFaceToken, not the session token
            // from the bio result; it is empty if none was saved.
            val payload =
                FaceVerifyPayload(
                    nric = nric,
                    token = preferenceStorage.readStringPref("face_token") ?: "",
                    userIp = ipAddress,
                    userAgent = "android",
                )
            authRepository.submitFaceVerify(payload, isKycVerified()).foldSuspend(
                {
                    loadingState.value = false
                    handleException(it)
                },
                { result ->
                    loadingState.value = false
                    val token = result.token
                    // A missing passed flag or a blank token counts as failure before the session
                    // is asked to validate anything.
                    if (result.passed == null || token.isNullOrBlank()) {
                        uiState.value = FaceVerifyEvent.ValidateResultErrorString(stringProvider.get(StringResources.validationFailed))
                        return@foldSuspend
                    }
                    // A non-null reason means the session rejected the result, and it is shown as
                    // ErrorBioFailure.
                    val reason = singpassBioSession.validateBioResult(bioResult, result.reason, result.passed == true, null)

                    if (reason != null) {
                        uiState.value = FaceVerifyEvent.ErrorBioFailure(reason)
                        return@foldSuspend
                    }
                    // When the response has a profile it is saved before the success event is
                    // emitted.
                    viewModelScope.launch {
                        result.profile?.let { preferenceStorage.saveUserProfile(it) }
                        uiState.value = FaceVerifyEvent.SuccessFaceVerifyResult(result.profile?.preferredName.toString())
                    }
                },
            )
        }
    }

    // Errors that are not API errors are handled like the max-retries codes.
    private suspend fun handleException(exception: DataException) {
        // Branch order matters: the first branch takes every non-API exception and codes 25306 and
        // 25311. For example, an API error with code 25307 reaches the live-chat branch, and one
        // with any other code gets a generic error report.
        when {
            exception !is DataException.Api ||
                exception.errorCode == 25306 ||
                exception.errorCode == 25311
            -> {
                invokeShowMaxRetriesDialog()
            }

            exception is DataException.Api && exception.errorCode == 25307 -> {
                invokeShowLiveChatDialog()
            }

            exception is DataException.Api && exception.errorCode == 25308 -> {
                invokeShowNotMatchNricDialog()
            }

            else -> {
                uiState.value = FaceVerifyEvent.Error(errorHelper.toReport(exception))
            }
        }
    }

    /**
     * Example: verifiedMyinfo true, status "active" and kycStatus "verified" give true, because
     * the checks ignore case. A null profile gives false, because verifiedMyinfo is not true.
     */
    fun isKycVerified(): Boolean {
        val isKycVerified =
            profileState.value?.kycStatus.equals("PendingUserVerification", ignoreCase = true) ||
                profileState.value?.kycStatus.equals("Verified", ignoreCase = true)

        return profileState.value?.verifiedMyinfo == true &&
            (profileState.value?.status.equals("Active", ignoreCase = true) && isKycVerified)
    }

    fun startBioSession() {
        // Once a job has been set, later calls return without collecting again; only onCleared
        // clears the field.
        if (sessionJob != null) return
        val exceptionHandler =
            CoroutineExceptionHandler { _, error ->
                uiState.value = FaceVerifyEvent.Error(errorHelper.toReport(error))
            }

        sessionJob =
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                // collectLatest cancels the handling of a state that is still running when the
                // next state arrives.
                singpassBioSession.currentState.collectLatest { authState ->

                    when (authState) {
                        SingpassBioSession.SingpassBioSessionStates.INITIAL -> {
                            sessionLoadingState.value = true
                        }

                        SingpassBioSession.SingpassBioSessionStates.CANCELLED -> {
                            sessionLoadingState.value = false
                            uiState.value = FaceVerifyEvent.Cancel
                            // Cancelling also removes the stored cancel dialog state.
                            clearCancelDialogState()
                        }

                        SingpassBioSession.SingpassBioSessionStates.RETRY -> {
                            sessionLoadingState.value = false
                            retryState.value = true
                            // A retry needs a fresh face token, and the success of
                            // requestFaceToken emits the Retry event.
                            requestFaceToken()
                        }

                        is SingpassBioSession.SingpassBioSessionStates.FAILURE -> {
                            sessionLoadingState.value = false
                            bioResult = authState.bioFailure
                            checkBioResult()
                        }

                        is SingpassBioSession.SingpassBioSessionStates.SUCCESS -> {
                            sessionLoadingState.value = false
                            retryState.value = false
                            bioResult = authState.bioSuccess
                            checkBioResult()
                        }

                    }
                }
            }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun savePreference(
        key: String,
        value: String,
    ) {
        // The write runs in a coroutine, so a read right after this call may not see the new
        // value.
        viewModelScope.launch {
            preferenceStorage.savePrefString(key, value)
        }
    }

    fun clearCancelDialogState() {
        viewModelScope.launch {
            preferenceStorage.removePref("cancel_dialog_state")
        }
    }

    fun setIpAddress(ipAddress: String) {
        this.ipAddress = ipAddress
    }

    fun setSingpassBioSession(singpassBioSession: SingpassBioSession) {
        this.singpassBioSession = singpassBioSession
    }

    fun clearSuccessDialogFlag() {
        viewModelScope.launch {
            preferenceStorage.removePref("show_success_dialog")
        }
    }

    fun requestFaceToken() {
        viewModelScope.launch {
            loadingState.value = true
            // Uses the same error routing as the start and submit calls, so a token failure can
            // also end in the max-retries path.
            authRepository.getFaceToken().foldSuspend(
                {
                    loadingState.value = false
                    handleException(it)
                },
                {
                    loadingState.value = false
                    // The face token is what submitBioResult sends back with the result.
                    preferenceStorage.savePrefString("face_token", it.accessToken.orEmpty())
                    uiState.value = FaceVerifyEvent.Retry
                },
            )
        }
    }

    fun startFaceVerification() {
        viewModelScope.launch {
            // Waits for the preference read so that a stored nric is used before falling back to
            // the profile.
            nricLoad.join()
            if (nric.length == 0) {
                nric = profileState.value?.drivingLicenceNumber.toString()
            }
            loadingState.value = true
            val payload = FaceVerifyStartPayload(nric)
            authRepository.startFaceVerify(payload).foldSuspend(
                {
                    loadingState.value = false
                    handleException(it)
                },
                { result ->
                    loadingState.value = false
                    // Converted with toString, so this always has a value to emit.
                    sessionToken = result.sessionToken.toString()
                    uiState.value = FaceVerifyEvent.SuccessFaceVerifyStart(sessionToken)
                },
            )
        }
    }

    /**
     * After a successful check a user who was not yet verified goes back to the root screen;
     * a returning user's check only closes this screen.
     */
    fun shouldPopToRoot(): Boolean = !isKycVerified()
}
