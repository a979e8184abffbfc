/*
 * Implements AccountProxy: it connects and disconnects live chat, returns a fixed SDK version
 * string, restarts the app at the initial screen, and supplies the account fragments, the referral
 * composable and the help dialog factory. A LiveChatException from live chat is logged and
 * swallowed, so callers see these suspend calls finish normally. The class holds no state of its
 * own.
 */
package app.booking.bridge

import account.AccountProxy
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.common.DialogFactory
import app.dialog5.AlertDialogManager
import app.hilt.fragment.EditProfileFragment
import app.livechat.LiveChatManager
import app.logging.AppLogger
import app.savedlocations.SavedLocationsFragment
import pushtoken.viewmodel.SettingsFragment
import referral.ReferralContent
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.livechat.LiveChatException
import transactionlist.TransactionListFragment
import ui.referralhistory.ReferralHistoryFragment

class MainAccountProxy: AccountProxy {
    override suspend fun initZendesk() {
        // Only LiveChatException is caught; anything else thrown by connect() propagates to the
        // caller.
        try {
            LiveChatManager.getInstance().connect()
        } catch (e: LiveChatException){
            AppLogger.e("Error Zendesk ${e.localizedMessage}")
        }
    }

    override fun getSdkVersion(): String {
        // The version is a hard-coded literal, not read at runtime, so it changes only when edited
        // here.
        return "3.3.0"
    }

    override fun openInitialScreen(context: Context) {
        val intent = Intent(context, InitialActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK; together they discard the current
        // task's activities so back cannot return to earlier screens, and NEW_TASK also lets a
        // non-Activity context start the activity.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Disconnects live chat; a LiveChatException is logged, not rethrown.
     */
    override suspend fun disconnectLiveChat() {
        try {
            LiveChatManager.getInstance().disconnect()
        } catch (e: LiveChatException){
            AppLogger.e("Error Zendesk ${e.localizedMessage}")
        }
    }

    override fun createSavedLocationsFragment(): Fragment {
        return SavedLocationsFragment()
    }

    override fun createReferralHistoryFragment(): Fragment {
        return ReferralHistoryFragment()
    }

    override fun createTransactionListFragment(): Fragment {
        return TransactionListFragment()
    }

    override fun createEditProfileFragment(): Fragment {
        return EditProfileFragment()
    }

    @Composable
    override fun GetReferralContent(
        referralCode: String,
        referralCodeUsedCount: String,
        firstBookingCount: String,
        onCopyClicked: (String) -> Unit,
        onShareClicked: (String) -> Unit,
        onReferralHistoryClicked: () -> Unit,
        modifier: Modifier
    ) {
        // Every argument is forwarded by position, so the order must keep matching
        // ReferralContent's parameter list.
        ReferralContent(
            referralCode,
            referralCodeUsedCount,
            firstBookingCount,
            onCopyClicked,
            onShareClicked,
            onReferralHistoryClicked,
            modifier
        )
    }

    override fun getHelpConfig(): DialogFactory {
        // Returns the shared AlertDialogManager.instance rather than building a new object.
        return  AlertDialogManager.instance
    }

    override fun createSettingsFragment(): Fragment {
        return SettingsFragment()
    }
}
