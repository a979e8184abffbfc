/*
 * Holds the referral screen's state: the stored profile, the total and active referral counts, and
 * one event flow that carries errors. loadReferrals first resets the event to EmptyResult, then
 * either publishes an ErrorResult or sets both counts from the returned list. Invite fetching and
 * event tracking are passed straight to the analytics service and logger.
 */
package referral

import app.remote.api.AccountApi
import app.analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.ui2.BaseViewModel
import app.referral.invite.AnalyticsService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.common.PreferenceStorage
import app.analytics2.TrackingEvent

class ReferViewModel(
    preferenceStorage: PreferenceStorage,
    private val accountRepository: AccountApi,
    private val analyticLogger: AnalyticsLogger,
    private val analyticsService: AnalyticsService
) : BaseViewModel() {

    /**
     * As a StateFlow it keeps only the latest result, starting from EmptyResult.
     */
    private val eventFlow = MutableStateFlow<ReferralResult>(ReferralResult.EmptyResult)

    /**
     * WhileSubscribed(5000) keeps reading the stored profile for five seconds after the last
     * collector leaves, and the value is null until the first emission.
     */
    val profile = preferenceStorage.profile
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val mutableReferralCount = MutableStateFlow(0)
    val referralCount = mutableReferralCount.asStateFlow()

    private val mutableReferralActiveCount = MutableStateFlow(0)
    val activeCount = mutableReferralActiveCount.asStateFlow()

    override fun getEventFlow() = eventFlow

    suspend fun fetchReferralCode(name: String) = analyticsService.fetchReferralCode(
        name = name
    )

    fun loadReferrals() {
        eventFlow.value = ReferralResult.EmptyResult
        viewModelScope.launch {
            // The first branch handles the failure case and the second the list of referred users.
            accountRepository.getReferrals().fold(
                {
                    eventFlow.value = ReferralResult.ErrorResult(it)
                },
                { result ->
                    mutableReferralCount.value = result.size
                    // A user counts as active when status is neither null nor blank, so statuses
                    // "active", null and " " give a count of 3 with 1 active.
                    mutableReferralActiveCount.value = result.filter { user -> !user.status.isNullOrBlank() }.size
                }
            )
        }
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
