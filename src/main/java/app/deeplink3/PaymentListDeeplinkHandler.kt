/*
 * Opens the saved payment card list, not selectable and in deeplink mode. It handles any
 * app-scheme link that is neither a booking payment nor a car detail link, and post ignores the
 * link's contents.
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.content.Context
import app.common.PreferenceStorage
import app.profile.DeeplinkPredicate
import app.profile.ProfileFetcher
import dialog.MyPaymentCardFragment
import dialog.PaymentMethodSource

class PaymentListDeeplinkHandler(
    private val context: Context,
    private val deeplinkNavigator: FragmentNavigator,
    preferenceStorage: PreferenceStorage
) : ExtendedMessageSink {
    private val checks: Set<DeeplinkPredicate> = setOf(
        ProfileFetcher(preferenceStorage)
    )

    /**
     * Returns false as soon as one check fails; an empty set would return true.
     */
    override suspend fun handle(): Boolean {
        checks.forEach {
            if (!it.matches())  return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val fragment = MyPaymentCardFragment.create(PaymentMethodSource.LIST_PAYMENT, isSelectable = false, isDeeplink = true)
        deeplinkNavigator.popBackStack()
        deeplinkNavigator.replaceWith(4)

        deeplinkNavigator.showFragment(fragment)
    }

    override fun accept(deeplink: String): Boolean {
        val host = context.getString(R.string.deeplink_host)
        val scheme = context.getString(R.string.deeplink_scheme)
        val deeplinkBase = "$scheme://$host"
        val isCarDetailDeeplink = deeplink.contains("vehicleId")
        val isBookingPaymentDeeplink = deeplink.contains("bookingId")
        val isPayListDeeplink = deeplink.contains(deeplinkBase)
        return isPayListDeeplink && !isBookingPaymentDeeplink && !isCarDetailDeeplink
    }
}
