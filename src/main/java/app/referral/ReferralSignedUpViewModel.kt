/*
 * Loads the referral sign-ups on each loadReferralUsers call and publishes the outcome through
 * uiState, clearing the loading flag on both branches. On success it also stores the list size in
 * countFlow. trackEvent forwards analytics events for the fragment.
 */
package app.referral

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.remote.api.AccountApi
import app.analytics2.TrackingEvent
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReferralSignedUpViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {


    override val uiState = MutableStateFlow<ReferralSignedUpEvent>(ReferralSignedUpEvent.Idle)

    /**
     * Starts true so loading shows before the first result.
     */
    private val _loading = MutableStateFlow(true)
    val loadingFlow = _loading.asStateFlow()


    private val _dataCount = MutableStateFlow(0)
    val countFlow = _dataCount.asStateFlow()


    fun loadReferralUsers() {
        viewModelScope.launch {
            // The first lambda handles the failure, the second the loaded list.
            accountRepository.getReferralUsers().fold({
                uiState.value = ReferralSignedUpEvent.Error(it)
                _loading.value = false

            }, {
                uiState.value = ReferralSignedUpEvent.GetReferralSignedUpSuccess(it)
                _dataCount.value = it.size
                _loading.value = false
            })
        }
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
