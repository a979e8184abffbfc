/*
 * Registers biometric login with the server and stores the resulting key locally.
 * registerBiometric sets uiState to Loading, then calls AuthApi. A failure becomes Error; on
 * success it updates an analytics trait and wraps the returned value with the biometric cipher
 * through KeyManager. It saves the Base64 data and IV to preferences before setting Success.
 * loadingState mirrors the Loading state for the fragment's progress dialog.
 */
package biometric

import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.remote.api.AuthApi
import app.security.KeyManager
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BiometricSetupViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {

    override val uiState = MutableStateFlow<BiometricUiState>(BiometricUiState.Idle)
    /**
     * WhileSubscribed(5000L) keeps the mapping alive for 5 seconds after the last collector
     * leaves, so a quick configuration change does not restart it. The initial value is false.
     */
    val loadingState = uiState.map { it is BiometricUiState.Loading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    private val keyManager: KeyManager = KeyManager.getInstance()

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun registerBiometric(encryptionCipher: Cipher) {
        viewModelScope.launch {
            uiState.value = BiometricUiState.Loading
            authRepository.registerBiometric().fold(
                {
                    uiState.value = BiometricUiState.Error(it)
                },
                {
                    analyticLogger.updateBiometricTrait()
                    wrapAndSaveKey(it, encryptionCipher)
                }
            )
        }
    }

    private fun wrapAndSaveKey(
        alias: String,
        cipher: Cipher
    ) {
        viewModelScope.launch {
            val encryptedData = keyManager.wrapKey(alias, cipher)
            // NO_WRAP yields a single line without line breaks, suitable for storing as a
            // preference string; the IV is stored alongside because decrypting the data needs it.
            preferenceStorage.saveBio(
                Base64.encodeToString(
                    encryptedData.data,
                    Base64.NO_WRAP
                )
            )
            preferenceStorage.saveBioIv(
                Base64.encodeToString(
                    encryptedData.iv,
                    Base64.NO_WRAP
                )
            )
            // Success is set only after both values are saved, so Loading, and the progress
            // dialog, spans the key wrapping too.
            uiState.value = BiometricUiState.Success
        }
    }

}
