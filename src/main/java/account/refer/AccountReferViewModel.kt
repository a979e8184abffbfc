/*
 * Loads the user's referral list and publishes the result as a UI state plus two counts that the
 * screen observes. The referral code comes from saved state when the view model is created. Invite
 * links are built on demand from that code by the analytics service.
 */
package account.refer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.referral.invite.AnalyticsService
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountReferViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    savedStateHandle: SavedStateHandle,
    private val analyticsService: AnalyticsService,
) : BaseViewModel() {

    override val uiState = MutableStateFlow<AccountReferUiState>(AccountReferUiState.Initial)

    private val _referralCountFlow = MutableStateFlow(0)
    val referralCountFlow: StateFlow<Int> = _referralCountFlow.asStateFlow()

    private val _invitedCountFlow = MutableStateFlow(0)
    val invitedCountFlow: StateFlow<Int> = _invitedCountFlow.asStateFlow()

    /**
     * If the key is missing, the code becomes an empty string, which the fragment treats as having
     * no code.
     */
    val referralCode: String = savedStateHandle["referral_code"] ?: ""
    suspend fun generateInviteLink(): String {
        return analyticsService.generateInviteLink(referralCode)
    }

    fun loadReferrals() {
        // The state is reset before every request, so calling this again clears a previous Loaded
        // or Error.
        uiState.value = AccountReferUiState.Initial
        viewModelScope.launch {
            // The left branch carries the failure and the right branch carries the referral list.
            accountRepository.getReferralUsers().fold(
                ifLeft = { error ->
                    uiState.value = AccountReferUiState.Error(error)
                },
                ifRight = { response ->
                    with(response) {
                        uiState.value = AccountReferUiState.Loaded(this)

                        // The referral count is the total number of users returned. For example,
                        // five users gives 5.
                        _referralCountFlow.update { size }
                        // Only users with a non-blank status count as invited
                        _invitedCountFlow.update {
                            // For example, statuses "joined", null and " " give an invited count
                            // of 1.
                            this.count {
                                it.status.isNullOrBlank().not()
                            }
                        }
                    }
                },
            )
        }
    }

    companion object
}
