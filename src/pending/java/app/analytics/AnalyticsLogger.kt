package app.analytics

import analytics.ContentViewInfoAnalyticsModel
import analytics.ContentViewListAnalyticsModel
import analytics.CarouselButtonAnalyticsModel
import analytics.EventSource
import analytics.EventType
import analytics.LocationSearchAnalyticsModel
import analytics.LocationViewedAnalyticsModel
import analytics.ReportDamageType
import analytics.VehiclePinTapAnalyticsModel
import analytics.ViewModelFragment
import android.os.Bundle
import app.analytics2.LoginInfo
import app.analytics2.ProfileEvent
import app.analytics2.TrackingEvent
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel

/**
 * Every member here is abstract, so an implementation has to override all of them, including the
 * lifecycle hooks onStart, onResume, onPause and onStop.
 */
interface AnalyticsLogger {
    fun applyPromoCode(promo: NewPromoCodeModel)
    fun cancelBooking(booking: BookingDetail)
    fun clearSession()
    fun confirmBooking(booking: BookingDetail)
    fun getSessionId(): String

    fun handleDeepLink(analyticsModel: VehiclePinTapAnalyticsModel)
    fun logAction(analyticsModel: CarouselButtonAnalyticsModel)
    /**
     * onComplete defaults to a no-op, so callers that need no follow-up can leave it out.
     * Overrides inherit this default, and Kotlin does not allow them to restate it.
     */
    fun logAppWalkthroughCompleted(onComplete: () -> Unit = {})
    fun logBookingCancelled(booking: BookingDetail)
    fun logBookingCompleted(booking: BookingDetail, onComplete: () -> Unit = {})
    fun logBookingConfirmed(
        booking: BookingDetail,
        shouldSubmit: Boolean,
        onComplete: () -> Unit = {}
    )
    fun logBookingEvent(analyticsModel: ContentViewInfoAnalyticsModel)
        fun logBookingStatusChanged(
        bookingStatus: BookingStatus,
        saveHistory: Boolean,
        updateState: Boolean
    )
    fun logCheckoutStarted(analyticsModel: ContentViewListAnalyticsModel)
    fun logCustomEvent2(event: TrackingEvent, params: MutableMap<String, Any>)
    fun logDeepLink(uri: String, extras: Bundle)
    fun logError(analyticsModel: LocationSearchAnalyticsModel)
    fun logEvent(
        eventType: ReportDamageType,
        category: String,
        action: String,
        label: MutableList<Option>,
        value: Int
    )
    fun logEventSource(
        listSize: Int,
        eventType: EventType,
        eventSource: EventSource,
        timeStamp: String,
        isFavourite: Boolean
    )
    fun logItemsViewed(paxLocations: MutableList<PaxLocation>)
    fun logListViewed(paxLocations: List<PaxLocation>)

    fun logLogin(loginInfo: LoginInfo, onComplete: () -> Unit = {})
    fun logLogout(isReady: Boolean, onComplete: () -> Unit = {})
    fun logMap(param: MutableMap<String, Any>)
    fun logNotification(title: String?, body: String, source: String)
    fun logPaymentEvent(analyticsModel: LocationViewedAnalyticsModel)
    fun logPurchase(orderId: String, productName: String, currency: String, amount: Double)
    fun logScreen(name: String)
    fun logScreenEvent(analyticsModel: ViewModelFragment)
    fun logSearch(category: String, action: String, label: String, screen: String)

    fun logTrackingEvent(event: TrackingEvent, category: String, action: String, label: String)
    fun logUserAction(category: String, action: String, label: String, screen: String)
    fun logUserEvent(event: String)
    fun logUserProperties(key: String, param: MutableMap<String, Any>)
    fun onPause()


    fun onResume()

    fun onStart()

    fun onStop()

    fun refresh()


    fun setLocation(latitude: Double, longitude: Double)

    fun showBooking(booking: BookingDetail)
    fun showBookingDetail(booking: BookingDetail)

    /**
     * logUserEvent is overloaded for String, TrackingEvent and ProfileEvent. The argument's static
     * type picks the overload at compile time, so a value typed only as Any matches none of them
     * and does not compile.
     */
    fun logUserEvent(event: TrackingEvent)
    fun resetState()

    fun logUserEvent(event: ProfileEvent)
}
