/*
 * Shows the notification screen for home/notification links once every injected predicate passes.
 * post ignores the link itself and always opens NotificationFragment.newInstance(0).
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.net.Uri
import app.notifications.NotificationFragment
import app.profile.DeeplinkPredicate

class NotificationDeeplinkHandler(
    private val predicate: Set<@JvmSuppressWildcards DeeplinkPredicate>,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {

    override suspend fun handle(): Boolean {
        predicate.forEach {
            if (!it.matches())  return false
        }
        return true
    }

    override fun post(deeplink: String) {
        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(NotificationFragment.newInstance(0))
    }

    override fun accept(deeplink: String): Boolean {
        val parsed = Uri.parse(deeplink)
        // The scheme is not checked and the path must match exactly, so "/notification/" with a
        // trailing slash is rejected.
        return parsed.host == "home" && (parsed.path == "/notification/updates" || parsed.path == "/notification")
    }
}
