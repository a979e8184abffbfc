package account.refer

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.ReferralUser

/**
 * States of the account tab's referral screen: Initial, then Loaded or Error after each load.
 */
sealed interface AccountReferUiState {
    object Initial : AccountReferUiState
    data class Loaded(val referrals: List<ReferralUser>) : AccountReferUiState
    data class Error(val error: DataException) : AccountReferUiState
}
