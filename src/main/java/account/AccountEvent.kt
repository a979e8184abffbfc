package account

import sg.bravetor.domain.models.account.ReferralUser
import sg.bravetor.domain.models.auth.result.Profile

/** The account tab's states, as AccountViewModel sets them and AccountFragment handles them. */
sealed class AccountEvent {
    object Loading : AccountEvent()
    object LoggedOut : AccountEvent()
    data class Error(val throwable: Throwable) : AccountEvent()
    data class ProfileLoaded(val profile: Profile) : AccountEvent()
    data class ReferralCodeLoaded(val referrals: List<ReferralUser>) : AccountEvent()
}
