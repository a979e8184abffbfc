/*
 * Drives a face verification start screen through a single StartIxrerexState flow. Each request
 * method first sets Idle and then calls the auth or account API. A failure is mapped to Error, and
 * a success ends in Success or Dismissed. The derived boolean flow is true only while the state is
 * Idle, and resetState returns it to Loading. A submitted country code leads into
 * onIxrerexStarted, which fetches settings and stores the licence number before Success is
 * emitted. Analytics and integer preference writes pass straight through.
 */
package app.faceverify

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.ProfileEvent
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.auth.faceverify.ixrerex.StartIxrerex
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FaceVerifyViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHelper: ErrorMapper,
    private val accountRepository: AccountApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {
    override val uiState = MutableStateFlow<StartIxrerexState>(StartIxrerexState.Loading)
    /**
     * This is true only while uiState is Idle, meaning a request is in flight or a 403 was
     * swallowed. Upstream collection stops five seconds after the last subscriber leaves.
     */
    val state =
        uiState
            .map { it is StartIxrerexState.Idle }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun onIxrerexStarted(ixrerexStartResult: StartIxrerex) {
        viewModelScope.launch {
            uiState.value = StartIxrerexState.Idle
            accountRepository
                .fetchSettings()
                .fold(
                    ifLeft = {
                        uiState.value = StartIxrerexState.Error(errorHelper.toReport(it))
                    },
                    ifRight = {
                        viewModelScope.launch {
                            preferenceStorage.savePrefString("nric", it?.drivingLicenceNumber.toString())
                            // This runs after the save in the same inner coroutine, so collectors
                            // that react to Success can already read the stored nric value.
                            uiState.value = StartIxrerexState.Success(ixrerexStartResult)
                        }
                    },
                )
        }
    }

    fun loadVerificationProfile() {
        viewModelScope.launch {
            uiState.value = StartIxrerexState.Idle
            // On a 403 the state stays Idle, so the boolean flow remains true until resetState or
            // another request changes it.
            authRepository.fetchVerificationProfile().fold({
                // A 403 response is not reported as an error
                if (!(it is DataException.Api && it.errorCode == 403)) {
                    uiState.value = StartIxrerexState.Error(errorHelper.toReport(it))
                }
            }, {
                uiState.value = StartIxrerexState.Success(it)
            })
        }
    }

    fun trackIxrerexEvent() {
        analyticLogger.logRegistrationSubmitted(ProfileEvent.IXREREX)
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun savePreferenceInt(
        key: String,
        value: Int,
    ) {
        // The write is launched without waiting, so callers get no signal when it finishes or
        // fails.
        viewModelScope.launch {
            preferenceStorage.savePrefInt(key, value)
        }
    }

    fun resetState() {
        // Loading turns the boolean flow false again.
        uiState.value = StartIxrerexState.Loading
    }

    fun submitCountryCode(countryCode: String) {
        viewModelScope.launch {
            uiState.value = StartIxrerexState.Idle
            authRepository.submitCountry(countryCode).fold({
                // A 403 response is not reported as an error
                if (!(it is DataException.Api && it.errorCode == 403)) {
                    uiState.value = StartIxrerexState.Error(errorHelper.toReport(it))
                }
            }, {
                // Goes through onIxrerexStarted, which fetches settings and saves the licence number
                // before emitting Success.
                onIxrerexStarted(it)
            })
        }
    }

    fun startPendingVendorVerification() {
        viewModelScope.launch {
            uiState.value = StartIxrerexState.Idle
            // Unlike the other requests, every failure here becomes Error, including 403. A
            // success ends in Dismissed instead of Success.
            authRepository.updateKycStatus(VendorType.PENDING_EXTERNAL_VENDOR.code).fold({
                uiState.value = StartIxrerexState.Error(errorHelper.toReport(it))
            }, {
                uiState.value = StartIxrerexState.Dismissed
            })
        }
    }
}
