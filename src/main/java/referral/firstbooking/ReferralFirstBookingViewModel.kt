/*
 * Loads referral users in viewModelScope and publishes the outcome in uiState, which starts as
 * Loading. Failure becomes an Error state and success becomes a success state holding only users
 * with a non-blank status. The isLoading flag is cleared on both branches.
 */
package referral.firstbooking

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReferralFirstBookingViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {

    private val uiStateFlow = MutableStateFlow<FirstBookingState>(FirstBookingState.Loading)

    /**
     * Returns the same flow as uiStateFlow.
     */
    public override val uiState: MutableStateFlow<FirstBookingState> get() = uiStateFlow

    /**
     * Starts true so the loading dialog shows before the first fetch finishes.
     */
    private val mutableIsLoading = MutableStateFlow(true)
    val isLoading = mutableIsLoading.asStateFlow()

    private val mutableReferralCount = MutableStateFlow(0)
    private val referralCount = mutableReferralCount.asStateFlow()

    /**
     * Each call launches a new coroutine and does not reset the state to Loading or isLoading to
     * true, so the previous result stays visible until the new one arrives.
     */
    fun fetchReferrals() {
        viewModelScope.launch {
            accountRepository.getReferralUsers().fold({
                uiStateFlow.value = FirstBookingState.Error(it)
                mutableIsLoading.value = false
            }, {
                // keep only referrals that have a status
                val data = it.filter { !it.status.isNullOrBlank() }
                // For example, 5 users with 2 null or blank statuses give a count of 3, and the
                // success state holds those 3.
                mutableReferralCount.value = data.count()
                uiStateFlow.value = FirstBookingState.GetReferralFirstBookingSuccess(data)
                mutableIsLoading.value = false
            })
        }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
