package app.analytics

import analytics.ContentViewInfoAnalyticsModel
import analytics.ContentViewListAnalyticsModel
import analytics.CarouselButtonAnalyticsModel
import analytics.EventSource
import analytics.EventType
import analytics.LocationSearchAnalyticsModel
import analytics.LocationViewedAnalyticsModel
import analytics.ReportDamageType
import analytics.SubmitPendingReportAnalyticsModel
import analytics.UserFavouriteLocationAnalyticsModel
import analytics.VehiclePinTapAnalyticsModel
import android.os.Bundle
import app.analytics2.LoginInfo
import app.analytics2.ProfileEvent
import app.analytics2.TrackingEvent
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel

/**
 * Every member here is abstract, so an implementation has to override all of them, including the
 * lifecycle hooks onStart, onResume and onStop.
 */
interface AnalyticsLogger {
    fun applyPromoCode(data: NewPromoCodeModel)
    fun cancelBooking(data: BookingDetail)
    fun clearSession()
    fun confirmBooking(data: BookingDetail)
    fun getSessionId(): String

    fun handleDeepLink(model: VehiclePinTapAnalyticsModel)
    fun logAction(model: CarouselButtonAnalyticsModel)
    /**
     * completion defaults to a no-op, so callers that need no follow-up can leave it out.
     * Overrides inherit this default, and Kotlin does not allow them to restate it.
     */
    fun logAppWalkthroughCompleted(completion: () -> Unit = {})
    fun logBookingCancelled(data: BookingDetail)
    fun logBookingCompleted(data: BookingDetail, completion: () -> Unit = {})
    fun logBookingConfirmed(
        data: BookingDetail,
        afterMidnight: Boolean,
        completion: () -> Unit = {}
    )
    fun logBookingEvent(contentViewInfoAnalyticsModel: ContentViewInfoAnalyticsModel)
        fun logBookingStatusScreen(
        bookingStatus: BookingStatus,
        isConnectedToCar: Boolean,
        isInspectionFinished: Boolean
    )
    fun logCheckoutStarted(contentViewListAnalyticsModel: ContentViewListAnalyticsModel)
    fun logCustomEvent2(eventName: String, properties: Map<String, Any?>)
    fun logDeepLink(event: String, bundle: Bundle)
    fun logError(locationSearchAnalyticsModel: LocationSearchAnalyticsModel)
    fun logEvent(
        reportDamageType: ReportDamageType,
        reportedSide: String,
        damageType: String,
        reportedCategory: List<String>,
        photoCount: Int
    )
    fun logEventSource(
        imagesCount: Int,
        reportPhase: EventType,
        vehicleSide: EventSource,
        bookingNo: String,
        isReport: Boolean
    )
    fun logItemsViewed(data: List<PaymentMethod>)
    fun logListViewed(model: List<UserFavouriteLocationAnalyticsModel>)

    fun logLogin(mode: LoginInfo, completion: () -> Unit = {})
    fun logLogout(isLoggedIn: Boolean, completion: () -> Unit = {})
    fun logPaymentEvent(locationViewedAnalyticsModel: LocationViewedAnalyticsModel)
    fun logProfileEvent(mode: ProfileEvent)
    fun logPurchase(address: String, carparkId: String, carparkName: String, price: Double)
    fun logScreen(message: String)
    fun logScreenEvent(model: SubmitPendingReportAnalyticsModel)
    fun logScreenView(preferredName: String)
    fun logSearch(bookingNo: String, duration: String, chargePower: String, stationID: String)

    fun logTrackingEvent(referralCode: String, email: String, gender: String, preferredName: String)
    fun logUserAction(eventName: TrackingEvent, bookingNo: String, id: String?, cpoName: String)
    fun logUserProperties(eventName: TrackingEvent, properties: Map<String, Any?>)
    fun identifyUserTraits(traits: Map<String, Any?>?)
    fun updateBiometricTrait()
    fun updateProfileTraits(email: String, gender: String, preferredName: String)

    fun onResume()

    fun onStart()

    fun onStop()

    fun refresh()


    fun setLocation(lat: Double, lon: Double)

    fun showBooking(data: BookingDetail)
    fun showBookingDetail(data: BookingDetail)

    fun logUserEvent(eventName: TrackingEvent)
    fun resetState()
}
