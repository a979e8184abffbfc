/*
 * Opens a booking's transaction detail screen from an app deeplink whose query carries a
 * bookingId. accept tests the link, handle runs the predicate checks, and post reads the id and
 * shows TransactionDetailFragment after popping the back stack.
 */
package app.deeplink3

import account.payment.state.TransactionDetailFragment
import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.common.PreferenceStorage
import app.profile.DeeplinkPredicate
import app.profile.ProfileFetcher

class BookingPaymentDeeplinkHandler(
    preferenceStorage: PreferenceStorage,
    private val context: Context,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {
    private val checks: Set<DeeplinkPredicate> = setOf(
        ProfileFetcher(preferenceStorage)
    )

    /**
     * Returns false at the first check whose matches() fails; with only ProfileFetcher in the set,
     * the result is that check's answer.
     */
    override suspend fun handle(): Boolean {
        checks.forEach {
            if (!it.matches())  return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val url = Uri.parse(deeplink)
        val bookingId = url.getQueryParameter("bookingId") ?: ""
        // A missing or blank bookingId leaves navigation untouched.
        if (bookingId.isBlank()) return

        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(
            TransactionDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("PAYMENT_DETAIL_FROM", "RENT_FRAGMENT")
                    // For "?bookingId=42" the argument is 42, while a non-numeric value is stored
                    // as 0.
                    putInt("BOOKING_ID", bookingId.toIntOrNull() ?: 0)
                    putBoolean("extra-action-payment-detail", true)
                }
            }
        )
    }

    /**
     * Both are plain substring tests, so a link holding both bookingId and vehicleId is also
     * accepted by CarDetailDeeplinkHandler.
     */
    override fun accept(deeplink: String): Boolean {
        return deeplink.contains(context.getString(R.string.deeplink_scheme) + "://" + context.getString(R.string.deeplink_host))
                && deeplink.contains("bookingId")
    }
}
