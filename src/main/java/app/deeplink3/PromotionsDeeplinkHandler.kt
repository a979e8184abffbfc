/*
 * Opens the promotions list when a link's host is "home" and its path is exactly
 * "/notification/promotions", gated by the predicates passed in.
 */
package app.deeplink3

import android.net.Uri
import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import app.profile.DeeplinkPredicate
import app.notifications.NotificationFragment

class PromotionsDeeplinkHandler(
    private val predicate: Set<DeeplinkPredicate>,
    private val deeplinkNavigator: FragmentNavigator,
    ) : ExtendedMessageSink {


    override fun accept(deeplink: String) =
        Uri.parse(deeplink).host == "home" && Uri.parse(deeplink).path == "/notification/promotions"

    /**
     * An empty predicate set lets every accepted link through.
     */
    override suspend fun handle(): Boolean {
        for (item in predicate) {
            if (!item.matches())
                return false
        }

        return true
    }

    override fun post(deeplink: String) {
        // Pops the current screen first and runs on the caller's thread, with no coroutine.
        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(
            NotificationFragment.newInstance(1)
        )
    }
}
