/*
 * Holds the state behind the MyInfo registration screen. It keeps the RegisterPayload the fragment
 * assigns and fills, plus a UI state that starts as loading. It also has small methods that pass
 * tracking calls to AnalyticsLogger and preference writes to PreferenceStorage.
 */
package verification.info

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.ProfileEvent
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.model.AppConfig
import app.remote.api.AuthApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.auth.register.RegisterPayload

@HiltViewModel
class RegisterMyInfoViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    private val featureConfig: AppConfig
) : BaseViewModel() {
    override val uiState: MutableStateFlow<ScreenEvent> = MutableStateFlow(ScreenEvent.UiStateLoading)
    private val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Set in the fragment's onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var registerPayload: RegisterPayload
    fun getSupportEmail(): String = featureConfig.preRegisterSupportEmail

    fun trackMyInfoScreen() {
        analyticLogger.logRegistrationSubmitted(ProfileEvent.MY_INFO)
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun savePreference(key: String, value: String) {
        // The write is not awaited, so callers return first, and it is cancelled if the view model
        // is cleared before it finishes.
        viewModelScope.launch {
            preferenceStorage.savePrefString(key, value)
        }
    }
}
