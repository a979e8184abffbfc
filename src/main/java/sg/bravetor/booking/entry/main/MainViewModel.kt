package sg.bravetor.booking.entry.main

import app.analytics.AnalyticsLogger
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.remote.api.SyncApi
import app.remote.api.TokenApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import telemetry.TelemetryBinder

/** MainActivity's view model: the older main view model (DuplicateReportSink) under the names MainActivity calls. */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    mainRepository: TokenApi,
    firebaseRepository: SyncApi,
    analyticLogger: AnalyticsLogger,
    accountRepository: AccountApi,
    authRepository: AuthApi,
    errorHelper: ErrorMapper,
    telemetryBinder: TelemetryBinder,
) : DuplicateReportSink(
    preferenceStorage,
    mainRepository,
    firebaseRepository,
    analyticLogger,
    accountRepository,
    authRepository,
    errorHelper,
    telemetryBinder,
) {
    val events: Flow<MainEvent> = uiState

    val bottomNavEnabled: Flow<Boolean> = canProceed

    val accessTokenAvailable: Flow<Boolean> = preferenceStorage.observeToken().map { !it.isNullOrEmpty() }

    val duplicatePhone: Flow<String> = preferenceStorage.observePrefCatching("duplicatephone").map { it ?: "" }

    fun configureFleetApi(vendor: String, apiKey: String, countryCode: String, apiUrl: String) =
        initTelemetry(vendor, apiKey, countryCode, apiUrl)

    fun fetchProfile() = checkDuplicatePhone()

    suspend fun checkAppStatus() = observeRefreshFlag()

    fun onActivityStarted() = startTelemetry()

    fun onActivityDestroyed() = stopTelemetry()

    fun saveValue(key: String, value: Int) = setIntPreference(key, value)

    fun openLiveChat() = initZendesk()

    /** A new main screen starts a new session. */
    fun initialize() = resetSession()

    /** Nothing in the shell starts a booking flow of its own, so home may always replace the screen. */
    val isInBookingFlow: StateFlow<Boolean> = MutableStateFlow(false)

    /** A suspended user, or one awaiting re-verification, gets a restarted shell rather than a popped stack. */
    val isRestartRequired: StateFlow<Boolean> =
        canProceed.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** A face-verification deep link completes the verification, so its announcement is no longer due. */
    fun completeFaceVerification() {
        viewModelScope.launch { preferenceStorage.saveKycAnnouncementFlag(false) }
    }
}
