/*
 * Turns a deeplink with a vehicleId into a car details screen with a prefilled booking. post reads
 * the vehicle, dates, promo code and CDW flag from the query and fills missing dates from
 * DateUtils2. It then builds a CarDetailDeeplinkPayload and shows the fragment from
 * newDeeplinkInstance after popping the back stack.
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.content.Context
import android.net.Uri
import app.common.DateUtils2
import app.common.PreferenceStorage
import app.profile.DeeplinkPredicate
import app.profile.ProfileFetcher
import cardetails.CarDetailsFragment
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload

class CarDetailDeeplinkHandler(
    preferenceStorage: PreferenceStorage,
    private val context: Context,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {
    private val checks: Set<DeeplinkPredicate> = setOf(
        ProfileFetcher(preferenceStorage)
    )

    override suspend fun handle(): Boolean {
        checks.forEach {
            if (!it.matches())  return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val url = Uri.parse(deeplink)
        val vehicleIdParam = url.getQueryParameter("vehicleId") ?: ""
        // A missing or blank vehicleId means nothing is shown.
        if (vehicleIdParam.isBlank()) return

        val startDateTime = url.getQueryParameter("startDate")
        val endDateTime = url.getQueryParameter("endDate")
        val promo = url.getQueryParameter("promoCode")
        val isCdwBooking = url.getQueryParameter("isCdw")

        // These defaults are always computed but only used when startDate or endDate is absent
        // from the query.
        val start = DateUtils2.parseStartDate(startDateTime)
        val defaultStartDate =
            DateUtils2.formatIsoDate(start, false)
        val defaultEndDateTime =
            DateUtils2.formatIsoDate(
                DateUtils2.parseEndDate(
                    defaultStartDate,
                    defaultStartDate
                ), false
            )

        val vehicleId = vehicleIdParam.toIntOrNull() ?: 0
        // A given startDate is passed on as its raw query string, not in the reformatted form.
        val startTime = startDateTime ?: defaultStartDate
        val endTime = endDateTime ?: defaultEndDateTime
        // parseBoolean is true only for "true" in any letter case, so "isCdw=TRUE" gives true,
        // while "isCdw=1" or a missing value gives false.
        val shouldApplyCdw = java.lang.Boolean.parseBoolean(isCdwBooking)

        val payload = CarDetailDeeplinkPayload(
            vehicleId = vehicleId,
            startDate = startTime,
            endDate = endTime,
            promoCode = promo,
            isCdw = shouldApplyCdw,
        )
        val carDetailsFragment = CarDetailsFragment.newDeeplinkInstance(carDetails = payload, showPaymentFragment = true)

        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(carDetailsFragment)
    }

    override fun accept(deeplink: String): Boolean {
        // This is a substring match only. PaymentListDeeplinkHandler rejects links that contain
        // vehicleId, so the two do not both accept the same link.
        return deeplink.contains(context.getString(R.string.deeplink_scheme) + "://" + context.getString(R.string.deeplink_host))
                && deeplink.contains("vehicleId")
    }
}
