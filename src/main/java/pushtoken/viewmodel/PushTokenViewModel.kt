/*
 * Holds state for a settings screen. It keeps a fixed list of three action items, a UI event flow
 * starting at Idle, and the stored biometric token exposed as a StateFlow. Saves of that token run
 * as coroutines in the ViewModel's scope, so a save still running is cancelled when the ViewModel
 * is cleared. Analytics calls pass straight to the injected logger.
 */
package pushtoken.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.booking.R

@HiltViewModel
class PushTokenViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,

    ) : BaseViewModel() {

    // mutable state flow
    override val uiState = MutableStateFlow<SettingsEvent>(SettingsEvent.Idle)
    private var isLoading = MutableStateFlow(false)
    /**
     * List order is display order: communications, app settings, then account deletion.
     */
    val items : List<SettingsActionItem> = listOf(
            SettingsActionItem(R.string.settings_communications),
            SettingsActionItem(R.string.settings_app_settings),
            SettingsActionItem(R.string.delete_account),
    )

    private var initialized = true
    /**
     * Eagerly starts collecting the biometric token as soon as the ViewModel exists, not on first
     * subscriber; the value is null until the first emission.
     */
    val biometricTokenState = preferenceStorage.observeBio()
            .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    null
            )


    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun saveBiometricToken(token: String) {
        // The caller returns before saveBio finishes, so biometricTokenState can show the old
        // value until storage emits the new one.
        viewModelScope.launch {
            preferenceStorage.saveBio(token)
        }
    }

    fun updateBiometricTrait() {
        analyticLogger.updateBiometricTrait()
    }
}
