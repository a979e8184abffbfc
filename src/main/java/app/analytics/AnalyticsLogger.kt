/*
 * Declares the analytics contract the app codes against: methods that record events, accept domain
 * models such as BookingDetail, PaymentMethod or promo codes, and update user traits, while all
 * delivery work sits in implementations. Callers hold only this type, so an implementation can be
 * swapped without touching call sites. Five methods take a completion lambda with a no-op default.
 * The interface itself enforces no call order.
 */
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
 * Every member here is abstract, so an implementation has to override all of them.
 */
interface AnalyticsLogger {
    fun applyPromoCode(data: NewPromoCodeModel)
    fun logConnectToCar(data: BookingDetail)
    fun logAppWalkthroughStarted()
    fun confirmBooking(data: BookingDetail)
    /**
     * This is the only member that returns a value; every other method returns Unit.
     */
    fun getSessionId(): String

    fun logVehiclePinTap(model: VehiclePinTapAnalyticsModel)
    fun logCarouselButtonTap(model: CarouselButtonAnalyticsModel)
    /**
     * completion defaults to a no-op, so callers that need no follow-up can leave it out.
     * Overrides inherit this default, and Kotlin does not allow them to restate it.
     */
    fun logAppWalkthroughCompleted(completion: () -> Unit = {})
    fun logBookingCancelled(data: BookingDetail)
    fun logBookingCompleted(data: BookingDetail, completion: () -> Unit = {})
    /**
     * afterMidnight has no default, so every caller must supply it; only completion may be
     * omitted.
     */
    fun logBookingConfirmed(
        data: BookingDetail,
        afterMidnight: Boolean,
        completion: () -> Unit = {}
    )
    fun logContentViewInfo(contentViewInfoAnalyticsModel: ContentViewInfoAnalyticsModel)
        fun logBookingStatusScreen(
        bookingStatus: BookingStatus,
        isConnectedToCar: Boolean,
        isInspectionFinished: Boolean
    )
    fun logContentViewList(contentViewListAnalyticsModel: ContentViewListAnalyticsModel)
    /**
     * Values are typed Any?, so the signature accepts null entries, but the map itself must be
     * non-null.
     */
    fun logCustomEvent(eventName: String, properties: Map<String, Any?>)
    /**
     * This is the only method that takes an android.os.Bundle rather than a Kotlin map, which ties
     * its callers to Android framework types.
     */
    fun logFirebaseEvent(event: String, bundle: Bundle)
    fun logLocationSearched(locationSearchAnalyticsModel: LocationSearchAnalyticsModel)
    fun logDamageReportSubmitted(
        reportDamageType: ReportDamageType,
        reportedSide: String,
        damageType: String,
        reportedCategory: List<String>,
        photoCount: Int
    )
    /**
     * The phase and side use the EventType and EventSource types from the analytics package, not
     * plain strings as logDamageReportSubmitted does.
     */
    fun logPhotosTaken(
        imagesCount: Int,
        reportPhase: EventType,
        vehicleSide: EventSource,
        bookingNo: String,
        isReport: Boolean
    )
    fun updatePaymentModeTraits(data: List<PaymentMethod>)
    fun logListViewed(model: List<UserFavouriteLocationAnalyticsModel>)

    fun logLogin(mode: LoginInfo, completion: () -> Unit = {})
    fun logLogout(isLoggedIn: Boolean, completion: () -> Unit = {})
    fun logLocationViewed(locationViewedAnalyticsModel: LocationViewedAnalyticsModel)
    fun logRegistrationSubmitted(mode: ProfileEvent)
    fun logContentViewMap(address: String, carparkId: String, carparkName: String, duration: Double)
    fun logCrashlyticsBreadcrumb(message: String)
    fun logPendingReportSubmitted(model: SubmitPendingReportAnalyticsModel)
    fun updatePreferredNameTrait(preferredName: String)
    fun logChargingEnded(bookingNo: String, duration: String, chargePower: String, stationID: String)

    fun updateRegistrationProfile(referralCode: String, email: String, gender: String, preferredName: String)
    /**
     * id is the only nullable parameter here, so callers may pass null for it; bookingNo and
     * cpoName must be non-null strings.
     */
    fun logUserAction(eventName: TrackingEvent, bookingNo: String, id: String?, cpoName: String)
    fun logUserProperties(eventName: TrackingEvent, properties: Map<String, Any?>)
    /**
     * Unlike logUserProperties, the map itself is nullable here, so a caller may pass null for the
     * whole traits argument.
     */
    fun identifyUserTraits(traits: Map<String, Any?>?)
    fun updateBiometricTrait()
    /**
     * Takes the same fields as updateRegistrationProfile except referralCode.
     */
    fun updateProfileTraits(email: String, gender: String, preferredName: String)

    fun logPushOpened()

    fun logLiveChatOpened()

    fun flush()

    fun markAccountActive()


    fun logHomeLandingLoaded(lat: Double, lon: Double)

    fun showBooking(data: BookingDetail)
    fun showBookingDetail(data: BookingDetail)

    fun logUserEvent(eventName: TrackingEvent)
    fun resetState()
}
