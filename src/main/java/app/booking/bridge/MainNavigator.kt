/*
 * Adapts the app's navigator contract to Android by building the main-screen intent, opening URLs
 * through a custom-tabs helper and supplying a referral fragment. startMain reuses createIntent,
 * so both target the same activity.
 */
package app.booking.bridge

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.navigation.AppNavigator
import app.util.CustomTabsLauncher
import registration.info.ReferralFragment
import sg.bravetor.booking.entry.main.MainActivity

class MainNavigator : AppNavigator {
    override fun startMain(context: Context) {
        // Together these flags start the main activity on a new task after clearing the old one,
        // so back cannot return to earlier screens.
        context.startActivity(createIntent(context)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun openUrl(context: Context, url: String) {
        CustomTabsLauncher.openUrl(context, url)
    }

    override fun createFragment(): Fragment = ReferralFragment()

    override fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
}
