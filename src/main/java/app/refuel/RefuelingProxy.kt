package app.refuel

import android.content.Context

/** What the refuel and EV-charging screens need from the app shell: live chat, links, the main screen. */
interface RefuelingProxy {
    suspend fun initZendesk()

    fun openUrl(context: Context, url: String)

    fun openMainActivity(context: Context)
}
