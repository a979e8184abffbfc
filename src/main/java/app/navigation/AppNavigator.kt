package app.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * What the verification screens need from the app module: the main screen, web pages and the
 * registration choice. The app's bridge (app.booking.bridge.MainNavigator) implements it.
 */
interface AppNavigator {
    /** Starts the main screen as the only one of a new task. */
    fun startMain(context: Context)

    fun openUrl(context: Context, url: String)

    /** The registration choice screen. */
    fun createFragment(): Fragment

    /** An intent for the main screen. */
    fun createIntent(context: Context): Intent
}
