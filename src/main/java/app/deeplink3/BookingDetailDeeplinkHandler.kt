/*
 * Routes booking-detail deeplinks: handle gates on one ProfileFetcher predicate, and post, on the
 * injected coroutine scope, reads the id and ispendingreport query parameters, may save a
 * pending-inspection marker, logs the push open and swaps the current screen for booking detail.
 */
package app.deeplink3

import android.net.Uri
import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import app.analytics.AnalyticsLogger
import app.common.PreferenceStorage
import app.profile.ProfileFetcher
import booking.detail.BookingDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookingDetailDeeplinkHandler(
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    private val deeplinkNavigator: FragmentNavigator,
    private val coroutineScope: CoroutineScope
    ) : ExtendedMessageSink{

    private val predicates = setOf(ProfileFetcher(preferenceStorage))

    override suspend fun handle(): Boolean {
        for (predicate in predicates) {
            if (!predicate.matches())
                return false
        }

        return true
    }

    /**
     * A missing or non-numeric id becomes 0, so "42" gives 42, while "abc" or null gives 0.
     */
    private fun parseIntOrZero(value: String?):Int{
        return try { value?.toInt()?:0 }
        catch (e: NumberFormatException){ 0 }
    }

    override fun accept(deeplink: String) = deeplink.contains("bookingdetail")

    override fun post(deeplink: String) {

        coroutineScope.launch {
            val bookingId = Uri.parse(deeplink).getQueryParameter("id")
            val isPendingReport = Uri.parse(deeplink).getQueryParameter("ispendingreport").orEmpty()

            // Only a non-blank id with ispendingreport exactly "1" stores the marker, keyed by the
            // raw id.
            if(!bookingId.isNullOrBlank() && isPendingReport!="null" && isPendingReport.isNotEmpty() && isPendingReport == "1"){
                val key = "pending.inspection.deeplink.$bookingId"
                preferenceStorage.savePrefString(key,"deeplink")
            }

            analyticLogger.logPushOpened()
            // Popping first makes the detail screen replace the current one instead of stacking on
            // it.
            deeplinkNavigator.popBackStack()
            deeplinkNavigator.showFragment(
                BookingDetailFragment.newInstance(parseIntOrZero(bookingId))
            )
        }
    }
}
