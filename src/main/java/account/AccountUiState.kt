/*
 * Holds the account screen's counts and referral code as display strings plus nested action item
 * lists, with a shared default of zero counts and no items.
 */
package account

data class AccountUiState(
    val referralCodeUsedCount: String,
    val firstBookingCount: String,
    val referralCode: String,
    val accountActionItems: List<List<AccountActionItem>>
) {

    companion object {

        /**
         * Returns the same private instance on every access, so callers derive changed states with
         * copy().
         */
        val empty: AccountUiState
            get() = EMPTY

        private val EMPTY = AccountUiState(
            referralCodeUsedCount = "0",
            firstBookingCount = "0",
            referralCode = "",
            accountActionItems = emptyList()
        )
    }
}
