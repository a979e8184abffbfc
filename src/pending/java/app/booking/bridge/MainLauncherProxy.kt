/*
 * Implements Launcher by starting MainActivity in a new, cleared task, so the main screen replaces
 * every activity that was open.
 */
package app.booking.bridge

import android.content.Context
import android.content.Intent
import launcher.Launcher
import sg.bravetor.booking.entry.main.MainActivity

class MainLauncherProxy: Launcher {
    override fun openMainScreen(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
