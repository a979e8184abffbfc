package account

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.common.DialogFactory

/**
 * What the account area asks of the app shell (app.booking.bridge.MainAccountProxy): live chat,
 * the entry screen after logout, the screens the account menu opens, the referral card and the
 * dialog factory.
 */
interface AccountProxy {
    suspend fun initZendesk()
    fun getSdkVersion(): String
    fun openInitialScreen(context: Context)
    suspend fun disconnectLiveChat()
    fun createSavedLocationsFragment(): Fragment
    fun createReferralHistoryFragment(): Fragment
    fun createTransactionListFragment(): Fragment
    fun createEditProfileFragment(): Fragment
    fun createSettingsFragment(): Fragment

    @Composable
    fun GetReferralContent(
        referralCode: String,
        referralCodeUsedCount: String,
        firstBookingCount: String,
        onCopyClicked: (String) -> Unit,
        onShareClicked: (String) -> Unit,
        onReferralHistoryClicked: () -> Unit,
        modifier: Modifier
    )

    fun getHelpConfig(): DialogFactory
}
