/*
 * Backs a communication preferences screen: it fetches the preferences from AccountApi, keeps a
 * server copy and an edited copy, and sends the edited copy back on submit. Callers change the
 * edited copy through updatePreference, and hasChanges reports whether it differs from the server
 * copy. A sign-up status read from the stored user profile blocks both loading and submitting
 * while sign-up is incomplete. Submitting does nothing until a load has succeeded, because the
 * payload is built from the edited copy. Each request sets the saving flag and then publishes an
 * Error or Success state to uiState.
 */
package settings.communications

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import auth.AuthProxy
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.CommunicationPayload
import sg.bravetor.domain.models.account.CommunicationPreference

@HiltViewModel
class CommunicationsViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val errorHelper: ErrorMapper,
    private val authProxy: AuthProxy,
    preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger
): BaseViewModel() {
    protected override val uiState = MutableStateFlow<CommunicationsState>(CommunicationsState.Idle)

    private val notificationsEnabled = MutableStateFlow(false)

    /**
     * A null profile maps to an empty status, which isSignUpIncomplete treats as complete. Eager
     * sharing keeps value current from construction, so callers can read it synchronously.
     */
    private val statusFlow = preferenceStorage.observeUserProfile().map { it?.status ?: "" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * True only after a successful fetch, and reset to false when a fetch fails.
     */
    var isLoaded = false
        private set

    /**
     * This re-evaluates only when notificationsEnabled emits, so a change in sign-up status alone
     * does not produce a new value.
     */
    val showTurnOnNotification = notificationsEnabled.map { !isSignUpIncomplete() && !it }

    private val saving = MutableStateFlow(false)
    val savingFlow: StateFlow<Boolean> = saving

	/**
	 * Holds the last preference received from the server. Comparing it with currentPreference is
	 * what drives hasChanges.
	 */
	private val initialPreference = MutableStateFlow(null as CommunicationPreference?)
    private val currentPreference = MutableStateFlow(null as CommunicationPreference?)

    /**
     * Returns null until a preference has been loaded.
     */
    private fun buildPayload(): CommunicationPayload? = currentPreference.value?.let {
        CommunicationPayload(
            emailFeedback = it.emailFeedback,
            emailNewsletter = it.emailNewsletter,
            emailPromotions = it.emailPromotions,
            emailRewards = it.emailRewards,
            emailUpdates = it.emailUpdates,
            pushFeedback = it.pushFeedback,
            pushPromotions = it.pushPromotions,
            pushRewards = it.pushRewards,
            pushUpdates = it.pushUpdates,
            smsFeedback = it.smsFeedback,
            smsPromotions = it.smsPromotions,
            smsRewards = it.smsRewards,
            smsUpdates = it.smsUpdates,
            isNewUser = false
        )
    }


    /**
     * Sign-up status is only read when either preference emits, so a status change alone does not
     * recompute this flow. The upstream stays active for five seconds after the last collector
     * leaves.
     */
    val hasChanges = combine(currentPreference, initialPreference) { current, initial ->
        !isSignUpIncomplete() && current != initial
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun loadPreferences() {
        if (isSignUpIncomplete()) return
        viewModelScope.launch {
            saving.value = true
            // first handler receives the error, second the loaded preference
            accountRepository.fetchCommunication()
                .fold(
                    { error ->
                        isLoaded = false
                        // Marking notifications enabled makes showTurnOnNotification emit false,
                        // which hides that prompt while the error is shown.
                        setNotificationsEnabled(true)
                        saving.value = false
                        // The boolean is false here and true for submit failures, so the UI can
                        // tell load errors from save errors.
                        uiState.value = CommunicationsState.Error(errorHelper.toReport(error), false)
                    },
                    {
                        isLoaded = true
                        // Setting both copies to the same value makes hasChanges false until the
                        // user edits something.
                        initialPreference.value = it
                        currentPreference.value = it
                        saving.value = false
                        uiState.value = CommunicationsState.SuccessGetPreference(it)
                    }
                )
        }
    }

    fun isSignUpIncomplete(): Boolean {
        val status = statusFlow.value // current snapshot
        // For example, "PartialSignUp" returns true, while "" or any other status returns false.
        return status == "Pending" || status == "PartialSignUp"
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun resendVerificationEmail() {
        viewModelScope.launch {
            authProxy.resendVerificationEmail()
        }
    }

    fun startLiveChat() {
        viewModelScope.launch { authProxy.initZendesk() }
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        notificationsEnabled.value = enabled
    }

    fun submit() {
        if (isSignUpIncomplete()) return
        viewModelScope.launch {
            saving.value = true

            // Stops here when no preference has been loaded yet.
            val payload = buildPayload() ?: return@launch
            accountRepository.updateCommunication(payload).fold(
                { error ->
                    saving.value = false
                    uiState.value = CommunicationsState.Error(errorHelper.toReport(error), true)
                },
                {
                    // The server's response becomes the new baseline, so hasChanges falls back to
                    // false after a successful save.
                    initialPreference.value = it
                    currentPreference.value = it
                    saving.value = false
                    uiState.value = CommunicationsState.SuccessUpdatePreference(it)
                }
            )
        }
    }

    fun updatePreference(
        setNewPayloadValue: (CommunicationPreference?) -> CommunicationPreference?
    ) {
        // The lambda receives the current preference, which may be null. If it returns null, the
        // state is left unchanged.
        val newPreference = setNewPayloadValue(currentPreference.value)
        newPreference?.let {
            currentPreference.value = it
        }
    }
}
