package app.deleteaccount

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import auth.AuthProxy
import app.common.PreferenceStorage
import app.remote.api.AuthApi
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * DeleteAccountViewModel for delete account module in app.
 * @param authRepository : deletes the account.
 * @param preferenceStorage : read/write operation on stored preferences.
 * @param mainRepository : fetches the profile.
 * @param analyticLogger : logs tracking events.
 * @param authProxy : logs out the user.
 */
@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage,
    private val mainRepository: AccountApi,
    private val analyticLogger: AnalyticsLogger,
    private val authProxy: AuthProxy
) :
    BaseViewModel() {
    val isLoading = MutableStateFlow(false)

    /**
     * Starts at IdleEvent so nothing navigates until a delete attempt has finished.
     */
    override val uiState = MutableStateFlow<DeleteAccountEvent>(DeleteAccountEvent.IdleEvent)

    /**
     * Clear session and redirect to login
     */
    fun clearSession() {
        // Clears stored credentials, analytics state and the push token, then logs out.
        // fetchProfile starts its own coroutine and is not awaited, so the later steps do not wait
        // for it.
        viewModelScope.launch {
            preferenceStorage.clearAll()
            preferenceStorage.clearTokens()
            preferenceStorage.clearUserData()
            preferenceStorage.setAccessToken(null)
            preferenceStorage.setRefreshToken("")
            // Runs after the tokens are cleared. Success and failure both emit
            // NavigateToLoginEvent, so navigation never depends on this call's result.
            fetchProfile()
            analyticLogger.flush()
            analyticLogger.resetState()
            FirebaseMessaging.getInstance().deleteToken()
            authProxy.logout()
        }
    }

    /**
     * Fetches the profile, then navigates to login whatever the result.
     */
    private fun fetchProfile() {
        viewModelScope.launch {
            mainRepository
                .fetchProfile()
                .fold(
                    onSuccess = {
                        isLoading.value = false
                        uiState.value = DeleteAccountEvent.NavigateToLoginEvent
                    },
                    onFailure = {
                        isLoading.value = false
                        uiState.value = DeleteAccountEvent.NavigateToLoginEvent
                    }
                )
        }
    }


    /**
     * Process flow for delete account.
     */
    fun deleteAccount() {
        // isLoading stays true only until the delete call returns. It is reset again when
        // fetchProfile finishes.
        viewModelScope.launch {
            isLoading.value = true
            // The session is cleared on both success and failure, so the user always ends up
            // logged out.
            authRepository.deleteAccount()
                .fold(
                    onSuccess = {
                        isLoading.value = false
                        clearSession()
                    },
                    onFailure = {
                        isLoading.value = false
                        clearSession()
                    }
                )
        }
    }

    /** Tracking Events*/
    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
