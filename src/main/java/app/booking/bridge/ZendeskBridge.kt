package app.booking.bridge

import android.content.Context
import android.content.Intent
import app.livechat.LiveChatManager
import app.util.CustomTabsLauncher
import app.logging.Logger2
import app.refuel.RefuelingProxy
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.livechat.LiveChatException

class ZendeskBridge: RefuelingProxy {

    /**
     * Connection failures from the live chat client are logged and swallowed, so callers never see
     * a LiveChatException from here.
     */
    override suspend fun initZendesk() {
        try {
            LiveChatManager.getInstance().connect()
        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }

    }
    
    /**
     * Open the given URL
     * @param context The context to use for opening the URL
     * @param url The URL to open
     */
    override fun openUrl(context: Context, url: String) {
        CustomTabsLauncher.openUrl(context, url)
    }
    
    /**
     * Open the main activity
     * @param context The context to use for launching the activity
     */
    override fun openMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, leaving MainActivity as the
        // only screen. NEW_TASK also lets a non-activity context start it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
