/*
 * Implements AuthProxy for the auth flow: it opens links in a custom tab, restarts the app at the
 * main or initial screen, manages live chat, resends the verification email through
 * AccountService, and creates the auth-related fragments. Every suspend method catches its
 * expected failure type and only logs it, so none of them return a result or rethrow those errors.
 * AccountService is the only dependency held, and only resendVerificationEmail uses it.
 */
package app.booking.bridge

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import app.livechat.LiveChatManager
import privacypolicy.PrivacyPolicyFragment
import app.util.CustomTabsLauncher
import app.verification.IxrerexVerificationFragment
import verification.web.MyInfoWebViewFragment
import auth.AuthProxy
import java.io.IOException
import network.api.AccountService
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.livechat.LiveChatException
import terms.TermsAndConditionsFragment

class MainNavigationProxy(private val accountService: AccountService): AuthProxy {
    override suspend fun initZendesk() {
        try {
            LiveChatManager.getInstance().connect()
        } catch (e: LiveChatException){
            AppLogger.e("Error Zendesk ${e.localizedMessage}")
        }
    }

    override fun openUrl(context: Context, url: String) {
        CustomTabsLauncher.openUrl(context, url)
    }

    override fun openMainScreen(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // With the same task-clearing flags as openInitialScreen, MainActivity becomes the only
        // activity in a fresh task, so back does not return to the screens before it.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun openInitialScreen(context: Context) {
        val intent = Intent(context, InitialActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override suspend fun disconnectLiveChat() {
        try {
            LiveChatManager.getInstance().disconnect()
        } catch (e: LiveChatException){
            AppLogger.e("Error Zendesk ${e.localizedMessage}")
        }
    }

    override suspend fun logout() {
        try {
            LiveChatManager.getInstance().disconnect()
        } catch (e: LiveChatException){
            AppLogger.e("Error Zendesk ${e.localizedMessage}")
        }
    }

    override suspend fun resendVerificationEmail() {
        // Failures are only logged, like the live-chat calls.
        try {
            // isSuccessful is false for HTTP statuses outside 200–299, and that case is logged
            // with its status code; IOException covers network failures before any response
            // arrives, while other exception types still propagate.
            val response = accountService.resendVerificationEmail()
            if (!response.isSuccessful) AppLogger.e("Error resend verification email ${response.code()}")
        } catch (e: IOException) {
            AppLogger.e("Error resend verification email ${e.localizedMessage}")
        }
    }

    override fun createMyInfoWebViewFragment(): Fragment {
        return MyInfoWebViewFragment()
    }

    override fun createPrivacyPolicyFragment(): Fragment {
        return PrivacyPolicyFragment()
    }

    override fun createManualVerificationFragment(step: Boolean): Fragment {
        return IxrerexVerificationFragment.newInstance(step)
    }

    override fun createTermsAndConditionsFragment(): Fragment {
        return TermsAndConditionsFragment()
    }

}
