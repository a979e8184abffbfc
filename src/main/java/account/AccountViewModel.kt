/*
 * Backs the account screen by mirroring the stored profile into a state flow, publishing a fixed
 * four-section menu, and reporting load, error, referral and logout outcomes through screenState
 * and loadingState. Each profile emission sets referralCode in _uiState, which generateInviteLink
 * reads, and loadReferrals later adds the referral counters. Logout clears stored preferences,
 * starts cache clearing in its own coroutine that ends in LoggedOut, and meanwhile flushes
 * analytics, deletes the messaging token and disconnects live chat. deleteAccount logs whether the
 * remote call succeeded and then logs out in both cases.
 */
package account

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.referral.invite.AnalyticsService
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.remote.api.TokenApi
import app.ui2.BaseViewModel
import javax.inject.Inject
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.auth.result.Profile
import sg.bravetor.domain.models.auth.result.ProfileAggregator

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val accountRepository: AccountApi,
    private val mainRepository: TokenApi,
    private val preferenceStorage: PreferenceStorage,
    private val accountProxy: AccountProxy,
    private val analyticLogger: AnalyticsLogger,
    private val analyticsService: AnalyticsService
) : BaseViewModel() {
    /**
     * Started eagerly with a null initial value, so value stays null until storage emits the first
     * profile; readers fall back to an empty referral code until then.
     */
    private val profileState: StateFlow<ProfileAggregator?> = preferenceStorage.observeUserProfile().stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    /**
     * Holds the menu sections and the referral code, which follows the stored profile; loadReferrals
     * later adds the two counters.
     */
    private val _uiState = MutableStateFlow(AccountUiState.empty)
    val accountUiState: StateFlow<AccountUiState> = _uiState

    private val primaryMenuItems = listOf(
        AccountActionItem(R.drawable.ic_menu_profile, R.string.menu_profile),
        AccountActionItem(R.drawable.ic_menu_payment_cards, R.string.menu_payment_cards),
        AccountActionItem(R.drawable.ic_menu_documents, R.string.menu_documents),
        AccountActionItem(R.drawable.ic_menu_membership, R.string.menu_membership),
        AccountActionItem(R.drawable.ic_menu_refer_friend, R.string.menu_refer_friend),
        AccountActionItem(R.drawable.ic_menu_settings, R.string.menu_settings)
    )
    private val secondaryMenuItems = listOf(
        AccountActionItem(R.drawable.ic_menu_contact_us, R.string.menu_contact_us),
        AccountActionItem(R.drawable.ic_menu_call_us, R.string.menu_call_us),
        AccountActionItem(R.drawable.ic_menu_live_chat, R.string.menu_clear_session),
        AccountActionItem(R.drawable.ic_menu_account, R.string.menu_account)
    )
    private val tertiaryMenuItems = listOf(
        AccountActionItem(R.drawable.ic_menu_terms, R.string.menu_terms_and_conditions),
        AccountActionItem(R.drawable.ic_menu_privacy_policy, R.string.menu_privacy_policy),
    )

    private val footerMenuItems = listOf(
        AccountActionItem(R.drawable.ic_menu_logout, R.string.generic_logout)
    )

    /**
     * The four sections, in this order, become accountActionItems once in init, and nothing else
     * in this class changes them afterwards.
     */
    private val allSections = listOf(
        primaryMenuItems,
        secondaryMenuItems,
        tertiaryMenuItems,
        footerMenuItems
    )

    /**
     * Starts at Loading and is exposed as uiState; loadingState is a separate progress flag that
     * only loadProfile and deleteAccount set to true, while the other paths only reset it.
     */
    private val screenState = MutableStateFlow<AccountEvent>(AccountEvent.Loading)
    val loadingState = MutableStateFlow(false)
    override val uiState: MutableStateFlow<AccountEvent> = screenState

    init {
        // referralCode follows every profile emission, the current one included, so
        // generateInviteLink sends the current personalReferralCode.
        _uiState.update {
            it.copy(
                accountActionItems = allSections
            )
        }
        viewModelScope.launch {
            profileState.collect { profile ->
                _uiState.update { it.copy(referralCode = profile?.personalReferralCode ?: "") }
            }
        }
    }

    /**
     * Reads the profile snapshot directly, so it can hold a newer code than accountUiState until
     * the collector in init has run.
     */
    val personalReferralCode get() = profileState.value?.personalReferralCode ?: ""

    /**
     * Sends the referralCode held in accountUiState, so before any profile arrives the link is
     * built from an empty code.
     */
    suspend fun generateInviteLink() = analyticsService.generateInviteLink(accountUiState.value.referralCode)

    fun logout() {
        viewModelScope.launch {
            preferenceStorage.clearAll()
            preferenceStorage.clearSession()
            preferenceStorage.clearUserData()
            preferenceStorage.clearCache()
            preferenceStorage.clearTokens()

            // This launches its own coroutine and returns at once, so the analytics flush, token
            // deletion and chat disconnect below do not wait for the caches to clear, and
            // LoggedOut may be emitted before or after them.
            clearCachesAndFinishLogout()

            analyticLogger.flush()
            analyticLogger.resetState()

            FirebaseMessaging.getInstance().deleteToken()
            accountProxy.disconnectLiveChat()
        }
    }

    /**
     * Success and failure of clearLocalCaches lead to the same result, loadingState false and
     * LoggedOut, so a failed cache clear never blocks logout.
     */
    private fun clearCachesAndFinishLogout() {
        viewModelScope.launch {
            mainRepository.clearLocalCaches()
                .fold(success = {
                    loadingState.value = false
                    screenState.value = AccountEvent.LoggedOut
                }, failure = { _: Exception ->
                    loadingState.value = false
                    screenState.value = AccountEvent.LoggedOut
                })
        }
    }

    fun loadProfile() {
        viewModelScope.launch {
            // Set before the fetch and reset in both branches; a success emits ProfileLoaded with
            // the fetched profile and a failure emits Error.
            loadingState.value = true
            accountRepository.fetchSettings()
                .fold(success = { profile: Profile ->
                    loadingState.value = false
                    screenState.value = AccountEvent.ProfileLoaded(profile)
                }, failure = { error: DataException ->
                    loadingState.value = false
                    screenState.value = AccountEvent.Error(error)
                })
        }
    }

    /**
     * Does not set loadingState to true itself, only resets it. Example: three referrals where one
     * has status "completed" and two have null or blank status give referralCodeUsedCount "3" and
     * firstBookingCount "1"; both counts are stored as strings.
     */
    fun loadReferrals() {
        viewModelScope.launch {
            accountRepository.getReferralUsers()
                .fold(success = { referrals: List<ReferralUser> ->
                    screenState.value = AccountEvent.ReferralCodeLoaded(referrals)
                    _uiState.update {
                        it.copy(
                            referralCodeUsedCount = referrals.size.toString(),
                            firstBookingCount = referrals.count { referral: ReferralUser ->
                                referral.status.isNullOrBlank().not()
                            }.toString()
                        )
                    }
                    loadingState.value = false
                }, failure = { error: DataException ->
                    screenState.value = AccountEvent.Error(error)
                    loadingState.value = false
                })
        }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Both branches call logout, so the user is logged out locally even when the server deletion
     * fails; logLogout(true) or logLogout(false) records which case happened.
     */
    fun deleteAccount() {
        viewModelScope.launch {
            loadingState.value = true
            authRepository.deleteAccount()
                .foldSuspend(
                    fnR = {
                        loadingState.value = false
                        analyticLogger.logLogout(true)
                        logout()
                    },
                    fnL = { _: DataException ->
                        loadingState.value = false
                        analyticLogger.logLogout(false)
                        logout()
                    }
                )
        }
    }

    fun openLiveChat() {
        // Running inside viewModelScope cancels the setup if the view model is cleared first.
        viewModelScope.launch {
            accountProxy.initZendesk()
        }
    }
}
