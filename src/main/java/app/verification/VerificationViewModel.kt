/*
 * Backs the verification screen by exposing a state flow, forwarding tracking events to the
 * analytics logger, and sending communication preferences. The state flow starts at Idle, and no
 * method here changes it. updateCommunicationPrefs reads the stored user id once. It then calls
 * the auth API with the given email and a payload that opts the user into every channel.
 */
package app.verification

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.remote.api.AuthApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.CommunicationPayload
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VerificationViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {

    /**
     * provideState returns this same flow instance, so both give callers the same Idle-only
     * stream.
     */
    override val uiState = MutableStateFlow<VerificationState>(VerificationState.Idle)
    private val isLoading = MutableStateFlow(false)

    fun provideState() = uiState

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Fire-and-forget: nothing is returned to the caller, and the request is cancelled if
     * viewModelScope ends first.
     */
    fun updateCommunicationPrefs(email: String) {
        viewModelScope.launch {
            // Uses only the user id available now; first() suspends until the flow emits once.
            val userId = preferenceStorage.userIdFlow.first()
            // Every email, push and SMS flag is true, and isNewUser is true, regardless of any
            // settings the user had before.
            val optCommunicationPayload = CommunicationPayload(
                emailFeedback = true,
                emailNewsletter = true,
                emailPromotions = true,
                emailRewards = true,
                emailUpdates = true,
                pushFeedback = true,
                pushPromotions = true,
                pushRewards = true,
                pushUpdates = true,
                smsFeedback = true,
                smsPromotions = true,
                smsRewards = true,
                smsUpdates = true,
                isNewUser = true,
            )
            authRepository.updateCommunicationPreferences(
                userId = userId,
                email = email,
                payload = optCommunicationPayload,
            )
        }
    }
}
