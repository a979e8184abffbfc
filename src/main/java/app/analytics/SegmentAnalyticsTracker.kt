/*
 * Sends the app's analytics events and user traits to Segment, Braze, Crashlytics and an injected
 * event helper, behind the AnalyticsLogger interface. Three coroutines started at construction
 * copy the session user id, the stored profile and the biometric token into fields, which later
 * calls read when they build user ids, phone traits or biometric flags. Most methods build a
 * Segment Properties map, often from the shared booking, vehicle, car park, payment, promo and
 * charge helpers. They then track it directly, mirror it into BrazeProperties, or pass it to
 * trackWithAppsFlyerId, which adds more fields before the send is handed to a started background
 * helper. Many events are built by separate tracker or builder objects that get this instance and
 * call back into its internal helpers, and runSafely wraps most work so that an exception is
 * logged and the event is dropped instead of reaching the caller.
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
import analytics2.AppInfo
import app.analytics2.LoginInfo
import app.analytics2.ProfileEvent
import app.analytics2.TrackingEvent
import app.booking.pricing.BookingInfoSource
import app.common.AnalyticsLogger as FirebaseAnalyticsHelper
import app.common.PreferenceStorage
import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Analytics
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.HourlyPriceGroupData
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel
import vehicle.FuelLevel

/**
 * Tracker objects built by this class get `this` and use the internal members below, so changing
 * their visibility or signatures affects those objects too.
 */
class SegmentAnalyticsTracker(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val preferenceStorage: PreferenceStorage,
    internal val trackerDataProvider: BookingInfoSource,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : AnalyticsLogger {

    /**
     * Fetched once at construction and shared by every Braze event and attribute call in this
     * class.
     */
    internal val braze = Braze.getInstance(context)
    /**
     * Null until the profile flow first emits. identifyUser reads only the phone number from it.
     */
    internal var userProfile: ProfileAggregator? = null
    /**
     * Stays empty until userIdFlow emits. getSessionId returns it, and it becomes the Segment
     * identify id, the Braze user id and the "User id" value in every property map built here.
     */
    internal var sessionUserId: String = ""
    private var userName: String = ""
    /**
     * Must be set before logLiveChatOpened. If it is unset, the access throws inside runSafely and
     * the live-chat event is dropped after a log line.
     */
    lateinit var mainCommonProxy: AppInfo
    /**
     * Only its blankness matters: a non-blank token makes every "Biometric Login Enabled" trait
     * true.
     */
    internal var biometricToken: String? = null


    /**
     * Goes through Analytics.with on each call instead of caching the instance, so every send uses
     * the Segment client for this context at that moment.
     */
    internal fun getAnalytics() = Analytics.with(context)


    /**
     * Each flow is collected in its own coroutine on the injected scope and simply overwrites a
     * field. Events logged before the first emission see the defaults (null or empty), and nothing
     * here waits for the values to arrive.
     */
    init {
        coroutineScope.launch {
            preferenceStorage.observeBio().collect { biometricToken = it }
        }
        coroutineScope.launch {
            preferenceStorage.userIdFlow.collect { sessionUserId = it }
        }
        coroutineScope.launch {
            preferenceStorage.observeUserProfile().collect { userProfile = it }
        }
    }

    /**
     * Copies every entry into Properties as is, null values included, and tracks it under the raw
     * event name. It is not wrapped in runSafely, so a failure reaches the caller.
     */
    override fun logCustomEvent(eventName: String, properties: Map<String, Any?>) {
        getAnalytics().track(eventName, Properties().apply {
            properties.forEach { (key, value) ->
                putValue(key, value)
            }
        })
    }

    override fun logCrashlyticsBreadcrumb(message: String) {
        firebaseCrashlytics.log(message)
    }

    /**
     * Works like logCustomEvent, but the Segment event name comes from the TrackingEvent label.
     */
    override fun logUserProperties(eventName: TrackingEvent, properties: Map<String, Any?>) {
        getAnalytics().track(eventName.label, Properties().apply {
            properties.forEach { (key, value) ->
                putValue(key, value)
            }
        })
    }

    override fun logFirebaseEvent(event: String, bundle: Bundle) {
        firebaseAnalyticsHelper.sendEvent(event, bundle)
    }

    /**
     * The updater is a () -> Unit object, so runSafely invokes it, and any exception it throws is
     * logged instead of thrown.
     */
    override fun logListViewed(model: List<UserFavouriteLocationAnalyticsModel>) {
        runSafely(FavoriteLocationTraitsUpdater(model, this))
    }

    override fun logPendingReportSubmitted(model: SubmitPendingReportAnalyticsModel) {
        // The booking number goes in first. A side whose title equals that key, or that repeats
        // another side's title, overwrites the earlier entry, so the last one wins.
        val properties: MutableMap<String, Any?> = mutableMapOf(
            TrackingEvent.MP_KEY_BOOKING_NUM.label to model.bookingNumber
        )

        model.pendingReportedSide.forEach { item ->
            properties[item.title] = item.isReported
        }

        logCustomEvent(TrackingEvent.MP_TAP_TAKE_DURINGTRIP_PHOTOS_SUBMIT.label, properties)
    }



    override fun logRegistrationSubmitted(mode: ProfileEvent) {
        runSafely {
            // A null, empty or whitespace-only token gives false.
            val isBiometric = !biometricToken.isNullOrBlank()
            val traits = Traits().apply {
                putValue("Email Verified", false)
                putValue("Source", "App")
                putValue("Biometric Login Enabled", isBiometric)
            }
            val properties =
                Properties().putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
                    .putValue("Registration Mode", mode.label).putValue("Source", "App")

            // Traits are identified before the event is built for sending, so the user record
            // exists when the registration event arrives.
            identifyTraits(traits)
            trackWithAppsFlyerId(
                properties, isTrackWithAppsFlyerId = true, isAllProperties = true,
                RegistrationSubmittedTracker(this, properties)
            )
        }
    }

    override fun updateRegistrationProfile(
        referralCode: String,
        email: String,
        gender: String,
        preferredName: String,
    ) {
        runSafely(RegistrationProfileUpdater(gender, this, referralCode, email, preferredName))
    }

    /**
     * completion is called outside runSafely, so it runs even when building or tracking the logout
     * event throws.
     */
    override fun logLogout(isLoggedIn: Boolean, completion: () -> Unit) {
        runSafely {
            val properties = Properties().apply {
                putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
                putValue("Status", "Success")
                putValue("Source", "App")
            }
            // Adds "User id". This comes after "Source" and the other fields, so it would replace
            // any of them that used the same key.
            properties.putAll(buildUserProperties())
            getAnalytics().track("Logout", properties)
        }
        completion()
    }

    override fun logLiveChatOpened() {
        runSafely {
            val appVersion =
                "${mainCommonProxy.versionName} (${mainCommonProxy.versionCode})"

            val properties = Properties().apply {
                putAllValues(buildUserProperties())
                putValue("App version", appVersion)
            }
            getAnalytics().track(TrackingEvent.MP_SCREEN_LIVE_CHAT.label, properties)
        }
    }

    /**
     * Pushes queued Segment events out now. Every caller does this just before resetState.
     */
    override fun flush() {
        getAnalytics().flush()
    }

    override fun resetState() {
        // Segment's reset clears the stored user id and traits on the device, so later events are
        // anonymous until identify is called again.
        getAnalytics().reset()
    }

    /**
     * A null map still sends an identify call, with empty traits.
     */
    override fun identifyUserTraits(traits: Map<String, Any?>?) {

        val userTraits = Traits().apply {
            traits?.let { properties ->
                putTraits(properties, this)
            }
        }
        identifyTraits(userTraits)
    }

    override fun updateBiometricTrait() {
        // Recomputed from the token at call time, so it follows the latest value collected from
        // preferences.
        val traits = Traits().putValue("Biometric Login Enabled", !biometricToken.isNullOrBlank())
        identifyTraits(traits)
    }

    override fun updateProfileTraits(email: String, gender: String, preferredName: String) {
        val traits = Traits().putValue("email", email).putValue("gender", gender)
            .putValue("Preferred Name", preferredName)
        identifyTraits(traits)
    }

    override fun logHomeLandingLoaded(lat: Double, lon: Double) {
        runSafely {
            // Each coordinate goes through putNumber, so a latitude or longitude of exactly 0.0 is
            // stored as the integer 0.
            val properties =
                Properties().putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
            properties.putNumber("Location Latitude", lat)
            properties.putNumber("Location Longitude", lon)


            // The positional true is isTrackWithAppsFlyerId, so "Currency" is added along with the
            // AppsFlyer ID and the user fields.
            trackWithAppsFlyerId(
                properties,
                true,
                isAllProperties = true,
                HomeLandingLoadedEvent(this, properties)
            )
        }
    }

    override fun markAccountActive() {
        runSafely {
            setAccountStatus("Active")
        }
    }

    override fun logLocationSearched(locationSearchAnalyticsModel: LocationSearchAnalyticsModel) {
        runSafely(LocationSearchedTracker(locationSearchAnalyticsModel, this))
    }

    /**
     * Order matters here: the Segment traits are identified, the Braze user is switched to the
     * session id, and only then is the login event built for sending.
     */
    override fun logLogin(
        mode: LoginInfo,
        completion: (() -> Unit)
    ) {
        runSafely {
            val properties: Properties =
                Properties().putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
                    .putValue("Login Mode", mode.label).putValue("Source", "App")


            identifyUser()
            changeBrazeUser()

            trackWithAppsFlyerId(
                properties, isTrackWithAppsFlyerId = true, isAllProperties = true,
                LoginTracker(this, properties)
            )
        }
        // Runs after runSafely returns, whether or not the login tracking succeeded.
        completion()

    }

    override fun logPushOpened() {
        runSafely {
            // Starts empty, so the event carries only what trackWithAppsFlyerId adds: the
            // AppsFlyer ID, "User id" and "Currency".
            val properties = Properties()

            trackWithAppsFlyerId(
                properties, isTrackWithAppsFlyerId = true, isAllProperties = true,
                PushOpenedTracker(this, properties)
            )
        }

    }

    override fun getSessionId() = sessionUserId


    override fun applyPromoCode(data: NewPromoCodeModel) {
        runSafely(
            {
                // Null flags default to false and null counts default to 0. "Applied On" is
                // normalized through the provider and not sent raw.
                val properties =
                    Properties().putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
                        .putValue("Source", "App").putValue("Promo Code id", data.id)
                        .putValue("New User Only", data.promoApplyForNewSignupOnly ?: false)
                        .putValue("Unlimited Qty", data.unlimitedBookingLimit ?: false)
                        .putValue("Promo Code", data.code).putValue("Promo Code Type", data.discountType)
                        .putValue(
                            "Applied On",
                            trackerDataProvider.normalizeTotalType(data.discountApplicableType)
                        )
                        .putValue("Promo Code Discount Amount", data.discountValue)
                        .putValue("Promo Code Cap Amount", data.discountValue)
                        .putValue("Promo Code Expiry Date", data.activeTo)
                        .putValue("Promo Code Max Usage Count", data.maxUsesPerUser ?: 0)
                        .putValue("Promo Code Quantity", data.userRemainingUses ?: 0)

                properties.putAllValues(buildUserProperties())

                getAnalytics().track(
                    "Promotion Redeemed", properties
                )

            })
    }

    override fun updatePaymentModeTraits(data: List<PaymentMethod>) {
        runSafely(
            PaymentModeTraitsBuilder(
                data,
                this
            )
        )
    }

    override fun confirmBooking(data: BookingDetail) {
        runSafely(
            BookingModifiedTracker(
                data,
                this
            )
        )
    }


    override fun updatePreferredNameTrait(preferredName: String) {
        runSafely(
            PreferredNameTraitsBuilder(
                preferredName,
                this
            )
        )
    }

    override fun logBookingConfirmed(data: BookingDetail, afterMidnight: Boolean, completion: () -> Unit) {
        runSafely(
            BookingConfirmedTracker(
                data,
                this
            )
        )
        completion()
    }


    override fun logPhotosTaken(
        imagesCount: Int,
        reportPhase: EventType,
        vehicleSide: EventSource,
        bookingNo: String,
        isReport: Boolean
    ) {

        // Picks one of 12 events from the side and the phase. This when is an expression with no
        // else, so adding a constant to either enum makes it fail to compile until it is mapped.
        // For example, BACK with ACTIVE_TRIP gives MP_TAP_TAKE_DURINGTRIP_PHOTOS_BACK_DONE.
        val event = when (vehicleSide) {
            EventSource.FRONT -> when (reportPhase) {
                EventType.PRE_TRIP -> TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_FRONT_DONE
                EventType.ACTIVE_TRIP -> TrackingEvent.MP_TAP_TAKE_DURINGTRIP_PHOTOS_FRONT_DONE
                EventType.POST_TRIP -> TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_FRONT_DONE
            }

            EventSource.DRIVER_SIDE -> when (reportPhase) {
                EventType.PRE_TRIP -> TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_DRIVER_SIDE_DONE
                EventType.ACTIVE_TRIP -> TrackingEvent.MP_TAP_TAKE_DURINGTRIP_PHOTOS_DRIVER_SIDE_DONE
                EventType.POST_TRIP -> TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_DRIVER_SIDE_DONE
            }

            EventSource.BACK -> when (reportPhase) {
                EventType.PRE_TRIP -> TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_BACK_DONE
                EventType.ACTIVE_TRIP -> TrackingEvent.MP_TAP_TAKE_DURINGTRIP_PHOTOS_BACK_DONE
                EventType.POST_TRIP -> TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_BACK_DONE
            }

            EventSource.PASSENGER_SIDE -> when (reportPhase) {
                EventType.PRE_TRIP -> TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_PASSENGER_SIDE_DONE
                EventType.ACTIVE_TRIP -> TrackingEvent.MP_TAP_TAKE_DURINGTRIP_PHOTOS_PASSENGER_SIDE_DONE
                EventType.POST_TRIP -> TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_PASSENGER_SIDE_DONE
            }
        }


        val params = mutableMapOf<String, Any>(
            TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNo,
            TrackingEvent.MP_KEY_NO_OF_PHOTOS.label to imagesCount,
        )

        // The self-report flag is sent only for post-trip photos. Pre-trip and during-trip events
        // carry just the booking number and the photo count.
        if (reportPhase == EventType.POST_TRIP) {
            params[TrackingEvent.MP_KEY_SELF_REPORT.label] = isReport
        }

        logUserProperties(event, params)

    }

    override fun logBookingStatusScreen(
        bookingStatus: BookingStatus,
        isConnectedToCar: Boolean,
        isInspectionFinished: Boolean
    ) {
        // Only four statuses log anything. Every other BookingStatus falls into the empty branch
        // and sends nothing.
        when (bookingStatus) {
            BookingStatus.CANCELED -> logUserEvent(TrackingEvent.MP_SCREEN_BOOKING_CANCELLED)
            BookingStatus.CONFIRMED -> logUserProperties(
                TrackingEvent.MP_SCREEN_CONFIRMED_BOOKINGS,
                mapOf(TrackingEvent.MP_CONNECT_TO_CAR.label to isConnectedToCar)
            )

            BookingStatus.ONGOING -> logUserProperties(
                TrackingEvent.MP_SCREEN_ONGOING_BOOKING,
                mapOf(TrackingEvent.MP_FINISHED_INSPECTION.label to isInspectionFinished)
            )

            BookingStatus.COMPLETED -> logUserEvent(TrackingEvent.MP_SCREEN_BOOKING_COMPLETED)
            else -> {}
        }
    }

    override fun logDamageReportSubmitted(
        reportDamageType: ReportDamageType,
        reportedSide: String,
        damageType: String,
        reportedCategory: List<String>,
        photoCount: Int
    ) {
        // Only exterior reports use the side, damage type, category list and photo count.
        // Cleanliness and drive reports send the bare event, and any other type sends nothing.
        when (reportDamageType) {
            ReportDamageType.CLEANLINESS -> logUserEvent(TrackingEvent.MP_TAP_REPORT_CLEANLINESS_SUBMIT)
            ReportDamageType.DRIVE -> logUserEvent(TrackingEvent.MP_TAP_REPORT_DRIVE_SUBMIT)
            ReportDamageType.EXTERIOR -> {
                // The category string joins the damage type with the list's toString. For example,
                // "Dent" with ["Door", "Bumper"] gives "Dent, [Door, Bumper]".
                val properties = mapOf(
                    TrackingEvent.MP_KEY_NO_OF_PHOTOS.label to photoCount,
                    TrackingEvent.MP_SIDE.label to reportedSide,
                    TrackingEvent.MP_CATEGORY.label to "$damageType, $reportedCategory"
                )
                logUserProperties(TrackingEvent.MP_TAP_REPORT_EXTERIOR_SUBMIT, properties)
            }

            else -> {}
        }
    }

    /**
     * Each service gets its own property set. Braze is sent first, and bookingProperties is
     * evaluated again for Segment, so the two "Event Date Time" values can differ.
     */
    override fun logConnectToCar(data: BookingDetail) {
        runSafely {
            val brazeProps = bookingProperties(data)
            val carProps = vehicleProperties(data)

            // addAllBrazeProperties leaves out the "Vehicle Image" list, so only the Segment event
            // below carries the images.
            val brazeProperties = BrazeProperties().apply {
                addAllBrazeProperties(brazeProps)
                addAllBrazeProperties(carProps)
            }

            // The last-booking traits are identified before either event is sent.
            identifyCarBooking(data)


            braze.logCustomEvent(
                "Connect to Car",
                brazeProperties
            )

            val properties = Properties().apply {
                putAllValues(bookingProperties(data))
                putAllValues(vehicleProperties(data))
            }

            getAnalytics().track(
                "Connect to Car",
                properties
            )
        }

    }

    override fun logVehiclePinTap(model: VehiclePinTapAnalyticsModel) {
        runSafely(
            VehiclePinTapTracker(
                model,
                this
            )
        )
    }

    override fun showBooking(data: BookingDetail) {
        runSafely {
            val properties = Properties().apply {
                putAllValues(bookingProperties(data))
                putAllValues(vehicleProperties(data))
            }

            getAnalytics().track(
                "Booking Started", properties
            )
        }
    }

    /**
     * Called only from logLogin. It has its own runSafely, so a failure here does not stop the
     * Braze user switch or the login event.
     */
    private fun identifyUser() {
        runSafely {
            val isBiometric = !biometricToken.isNullOrBlank()
            // A missing profile or number leaves an empty string, so the trait is then just the
            // fixed prefix.
            var number = userProfile?.phoneNumber ?: ""
            number = "+65" + number
            val traits = Traits().apply {
                putValue("User id", getSessionId())
                putValue("phone", number)
                putValue("Biometric Login Enabled", isBiometric)
            }
            identifyTraits(traits)
        }
    }

    /**
     * Called only from logConnectToCar, before either Connect to Car event is sent.
     */
    private fun identifyCarBooking(data: BookingDetail) {
        runSafely(LastBookingTraitsBuilder(data, this))
    }


    /**
     * It is not wrapped in runSafely and sends only to Braze. "Referral Code Used" is true when
     * the code has any non-whitespace character.
     */
    internal fun logRegistrationInitiated(referralCode: String) {
        val brazeProperties = BrazeProperties().apply {
            addProperty(
                "Event Date Time",
                trackerDataProvider.currentTimestamp(false)
            )
            addProperty("Source", "App")
            addProperty("Referral Code Applied", referralCode)
            addProperty("Referral Code Used", !referralCode.isBlank())
        }


        braze.logCustomEvent(
            "Account Registration Initiated",
            brazeProperties
        )
    }


    override fun logContentViewInfo(
        contentViewInfoAnalyticsModel: ContentViewInfoAnalyticsModel
    ) {
        runSafely(
            ContentViewInfoTracker(
                contentViewInfoAnalyticsModel,
                this
            )
        )
    }

    /**
     * Each part map is built once and reused for both services, so here Braze and Segment share
     * the same "Event Date Time". It is not wrapped in runSafely, so a failure in any helper
     * reaches the caller.
     */
    override fun showBookingDetail(data: BookingDetail) {

        // ---------- CREATE PARTS ----------
        val bookingProps = bookingProperties(data)
        val vehicleProps = vehicleProperties(data)
        val paymentProps = paymentProperties(data)

        val promoProps = promoProperties(data.cancelledPriceGroup)
        val billingProps = chargeProperties(data)
        val cancellationProps = cancellationProperties(data)
        val carParkProps = carParkProperties(data)
        val userProps = buildUserProperties()

        // ---------- BRAZE ----------
        val brazeProperties = BrazeProperties().apply {
            // Braze gets false for an unknown first-booking flag. The Segment map below gets the
            // raw value, which may be null.
            addProperty("First Booking", data.isFirstBooking ?: false)
            addProperty(
                "Discount Amount",
                trackerDataProvider.sumDiscountsForBooking(data)
            )

            addAllBrazeProperties(bookingProps)
            addAllBrazeProperties(vehicleProps)
            addAllBrazeProperties(paymentProps)
            addAllBrazeProperties(promoProps)
            addAllBrazeProperties(billingProps)
            addAllBrazeProperties(carParkProps)
            addAllBrazeProperties(cancellationProps)
            // Braze gets the user properties directly. The Segment path relies on the "User id"
            // already present in bookingProps, because trackWithAppsFlyerId is called with
            // isAllProperties false.
            addAllBrazeProperties(userProps)
        }


        braze.logCustomEvent(
            "Booking Cancelled", brazeProperties
        )


        val properties = Properties().apply {
            putValue("First Booking", data.isFirstBooking)
            // "Total Amount" is sent only to Segment. putNumber turns a null or 0.0 price into the
            // integer 0.
            putNumber(
                "Total Amount",
                trackerDataProvider.priceOf(data.cancelledPriceGroup, true)
            )
            putNumber(
                "Discount Amount",
                trackerDataProvider.sumDiscountsForBooking(data)
            )

            putAllValues(bookingProps)
            putAllValues(vehicleProps)
            putAllValues(paymentProps)
            putAllValues(promoProps)
            putAllValues(carParkProps)
            putAllValues(billingProps)
            putAllValues(cancellationProps)
        }

        // A failed payment with a non-blank status sets "Account Status" to Suspended in Braze and
        // Segment before the cancellation event is sent.
        if (!data.paymentFailed?.failedStatus.isNullOrBlank()) {
            markAccountSuspended()
        }



        // With both flags false, only the AppsFlyer ID is added. "Currency" still arrives through
        // paymentProps. The lambda that tracks the event is passed as the completion.
        trackWithAppsFlyerId(properties, false, false) {
            getAnalytics().track(
                "Booking Cancelled",
                properties
            )
        }
    }

    override fun logBookingCancelled(data: BookingDetail) {
        runSafely {
            val properties = Properties().apply {
                // Only the booking fields are sent here, with no vehicle, payment or charge
                // fields.
                putAllValues(bookingProperties(data))
            }

            getAnalytics().track(
                "Booking Extended", properties
            )
        }
    }

    override fun logCarouselButtonTap(model: CarouselButtonAnalyticsModel) {
        runSafely(
            CarparkEventTracker(
                model,
                this
            )
        )
    }

    fun markAccountSuspended() {
        runSafely {
            setAccountStatus("Suspended")
        }
    }


    override fun logUserAction(
        eventName: TrackingEvent,
        bookingNo: String,
        id: String?,
        cpoName: String
    ) {

        val properties: MutableMap<String, Any?> = mutableMapOf(
            TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNo,
            TrackingEvent.MP_KEY_CPO.label to cpoName
        )

        id?.let {
            properties[TrackingEvent.MP_KEY_STATION_ID.label] = it
        }
        logUserProperties(eventName, properties)

    }

    override fun logUserEvent(eventName: TrackingEvent) {
        logUserProperties(eventName, emptyMap())
    }

    /**
     * If Braze has no current user, the attribute step is skipped, but the Segment trait is still
     * identified.
     */
    private fun setAccountStatus(userStatus: String) {
        braze.currentUser?.setCustomUserAttribute(
            "Account Status",
            userStatus
        )
        val traits = Traits().apply { putValue("Account Status", userStatus) }
        identifyTraits(traits)
    }

    /**
     * Uses the session id as it is at call time, so a call made before userIdFlow emits gets the
     * initial empty value.
     */
    internal fun changeBrazeUser() {
        runSafely {
            braze.changeUser(getSessionId())
        }
    }


    override fun logLocationViewed(locationViewedAnalyticsModel: LocationViewedAnalyticsModel) {
        runSafely(
            LocationViewedTracker(
                locationViewedAnalyticsModel,
                this
            )
        )
    }

    override fun logBookingCompleted(data: BookingDetail, completion: () -> Unit) {
        runSafely(
            BookingCompletedTracker(
                data,
                this,
                completion
            )
        )
    }

    /**
     * completion runs inside runSafely after both sends, so it is skipped if anything before it
     * throws.
     */
    override fun logAppWalkthroughCompleted(completion: () -> Unit) {
        runSafely {
            // Braze and Segment each read their own timestamp, so the two values can differ
            // slightly.
            val brazeProperties = BrazeProperties().apply {
                addProperty(
                    "Event Date Time",
                    trackerDataProvider.currentTimestamp(false)
                )

            }

            braze.logCustomEvent(
                "App Walkthrough Completed", brazeProperties
            )

            val properties = Properties().apply {
                putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
            }

            getAnalytics().track(
                "App Walkthrough Completed", properties
            )

            completion()
        }
    }

    override fun logAppWalkthroughStarted() {
        runSafely {
            val brazeProperties = BrazeProperties().apply {
                addProperty(
                    "Event Date Time",
                    trackerDataProvider.currentTimestamp(false)
                )

            }

            braze.logCustomEvent(
                "App Walkthrough Started", brazeProperties
            )

            val properties = Properties().apply {
                putValue("Event Date Time", trackerDataProvider.currentTimestamp(false))
            }

            getAnalytics().track(
                "App Walkthrough Started", properties
            )

        }
    }


    /**
     * It is not wrapped in runSafely. Duration and charge are sent as the strings the caller
     * passes in.
     */
    override fun logChargingEnded(bookingNo: String, duration: String, chargePower: String, stationID: String) {
        val properties = mapOf(
            TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNo,
            TrackingEvent.MP_KEY_STATION_ID.label to stationID,
            TrackingEvent.MP_DURATION.label to duration,
            TrackingEvent.MP_KEY_CHARGE.label to chargePower
        )
        logUserProperties(TrackingEvent.MP_SCREEN_CHARGING_ENDED, properties)
    }

    override fun logContentViewList(contentViewListAnalyticsModel: ContentViewListAnalyticsModel) {
        runSafely(
            ContentViewListTracker(
                contentViewListAnalyticsModel,
                this
            )
        )
    }

    override fun logContentViewMap(
        address: String,
        carparkId: String,
        carparkName: String,
        duration: Double
    ) {
        runSafely {
            // "Duration" uses putValue and not putNumber, so 0.0 stays a double. "Carpark Name" is
            // wrapped in a one-element list.
            val properties = Properties().apply {
                putValue(
                    "Event Date Time",
                    trackerDataProvider.currentTimestamp(false)
                )
                putValue("Duration", duration)
                putValue("Carpark id", carparkId)
                putValue("Carpark Name", listOf(carparkName))
                putValue("Address", address)
            }

            trackWithAppsFlyerId(
                properties, isTrackWithAppsFlyerId = true, isAllProperties = true,
                ContentViewMapEvent(this, properties))
        }

    }

    /**
     * Every identify uses the session id read at call time, with default Options, and failures are
     * only logged.
     */
    internal fun identifyTraits(traits: Traits) {
        runSafely {
            getAnalytics().identify(getSessionId(), traits, Options())
        }
    }


    /**
     * A missing vehicle gives 0, empty strings and an empty image list, so the map never holds
     * null values.
     */
    internal fun vehicleProperties(data: BookingDetail): Map<String, Any> {
        val vehicle = data.vehicle

        return mapOf(
            "Vehicle id" to (vehicle?.id ?: 0),
            "Vehicle Make" to (vehicle?.vehicleMakeName ?: ""),
            "Vehicle Model" to (vehicle?.vehicleModelName ?: ""),
            "Vehicle Plate Number" to (vehicle?.plateNumber ?: ""),
            "Vehicle Image" to (vehicle?.vehicleImages ?: emptyList<String>())
        )
    }


    /**
     * Each call reads a fresh timestamp, so calling this twice for one event gives two different
     * "Event Date Time" values.
     */
    internal fun bookingProperties(data: BookingDetail): Map<String, Any> {
        return mapOf(
            "Booking id" to (data.id ?: 0),
            "Booking Number" to (data.bookingNo ?: ""),
            "Event Date Time" to trackerDataProvider.currentTimestamp(false),
            "Source" to "App",
            "Scheduled End Time" to (data.scheduledEndTime ?: ""),
            "User id" to getSessionId()
        )
    }

    internal fun carParkProperties(booking: BookingDetail): Map<String, Any?> {
        val carParkPlace = booking.carPark

        // Missing car park fields become 0 or "". Level and lot always come from the provider,
        // even when carPark is null.
        return mapOf(
            "Carpark id" to (carParkPlace?.id ?: 0),
            "Carpark Name" to (carParkPlace?.name ?: ""),
            "Carpark Address" to (carParkPlace?.address ?: ""),
            "Carpark Latitude" to (carParkPlace?.latitude ?: 0),
            "Carpark Longitude" to (carParkPlace?.longitude ?: 0),
            "Carpark Area Code" to (carParkPlace?.postalCode ?: ""),
            "Carpark Level" to trackerDataProvider.levelOf(booking),
            "Carpark Lot" to trackerDataProvider.lotNumbersOf(booking)
        )
    }

    private fun cancellationProperties(data: BookingDetail): Map<String, Any> {
        // A missing cancelled price group gives a charge of 0.0. "Cancellation Type" and an empty
        // "Cancellation Reason" are fixed values.
        val cancellationCharge = data.cancelledPriceGroup?.cancellationAmount ?: 0.0
        val totalRefund = totalRefundAmount(data.refundPriceGroup)

        return mapOf(
            "Cancellation Type" to "cancelled",
            "Cancellation Charge" to cancellationCharge,
            "Cancellation Reason" to "",
            "Total Refund Amount" to totalRefund
        )
    }

    /**
     * A null list gives 0.0, and null groups or null refund amounts add nothing. For example,
     * refunds of 2.5, null and 1.0 total 3.5.
     */
    private fun totalRefundAmount(priceGroups: List<HourlyPriceGroupData?>?): Double {
        var total = 0.0
        if (priceGroups != null) {
            for (priceGroup in priceGroups) {
                total += priceGroup?.refundAmount ?: 0.0
            }
        }
        return total
    }

    // FULL when the first count is positive, PARTIAL when only the second one is
    internal fun pinStateLabel(fullCount: Int, partialCount: Int): String {
        // A negative first count never counts as partial. For example, (0, 3) gives PARTIAL, (2,
        // 5) gives FULL, and (-1, 3) and (0, 0) give NONE.
        val isPartial = fullCount == 0 && partialCount > 0
        return (if (fullCount > 0) FuelLevel.FULL else if (isPartial) FuelLevel.PARTIAL else FuelLevel.NONE).label
    }

    internal fun chargeProperties(data: BookingDetail): Map<String, Any?> {
        // A null extension list becomes empty, and null entries are dropped before the provider
        // sums the prices.
        val extra = data.extensionPriceGroup.orEmpty()
        val mileage = data.endTripPriceGroup
        val baseCharge = data.hourlyPriceGroup

        val cancellationAmount = data.cancelledPriceGroup?.cancellationAmount ?: 0.0
        val lateChargeAmount = mileage?.lateChargeAmount ?: 0.0

        // "Other Charges" is only the cancellation amount plus the late charge. For example, 5.0
        // plus 12.5 gives 17.5, and each missing part counts as 0.0.
        val total = cancellationAmount + lateChargeAmount

        return mapOf(
            "Time Charge" to (baseCharge?.totalPaidAmount ?: 0),
            "Mileage Charge" to (mileage?.mileageAmount ?: 0),
            "Other Charges" to total,
            "Extension Charge" to trackerDataProvider.sumTotalPrices(extra.filterNotNull()),
            "Insurance Charge" to (
                    mileage?.insurance?.insuranceAmount ?: 0
                    ),
        )
    }

    /**
     * "Promo Code Applied" is true whenever a discount object exists, even if its code is null and
     * so becomes "". The payment method code is asked of the provider even when the group is null.
     */
    internal fun promoProperties(cancelledPriceGroup: HourlyPriceGroupData?) = mapOf(
        "Promo Code" to (cancelledPriceGroup?.promocodeDiscount?.promoCode ?: ""),
        "Promo Code Applied" to (cancelledPriceGroup?.promocodeDiscount != null),
        "Promo Code Type" to (cancelledPriceGroup?.promocodeDiscount?.discountType ?: ""),
        "Payment Method" to trackerDataProvider.paymentMethodCode(cancelledPriceGroup?.paymentMethod?.method),
        "Promo Code Applied On" to (cancelledPriceGroup?.promocodeDiscount?.discountApplicableType ?: "")
    )

    internal fun paymentProperties(booking: BookingDetail): Map<String, Any> {
        // A missing start time reaches formatDayOfWeek as "" and is sent as "" for "Scheduled
        // Start Time".
        val start = booking.scheduledStartTime

        return mapOf(
            "Start Day" to trackerDataProvider.formatDayOfWeek(start.orEmpty()),
            "Scheduled Start Time" to (start ?: ""),
            "Currency" to "SGD",
            "Card BIN" to (
                    booking.hourlyPriceGroup
                        ?.paymentMethod?.details?.bin ?: ""
                    ),
            "Car Insurance" to (
                    booking.hourlyPriceGroup
                        ?.insurance?.insuranceType ?: ""
                    )
        )
    }


    /**
     * This changes the caller's Properties in place. The AppsFlyer ID goes in first, then the user
     * fields, which overwrite any existing "User id", then "Currency", which overwrites any
     * existing value. The completion is not called here: it goes, with the properties, into the
     * handler given to runInBackground.
     */
    internal fun trackWithAppsFlyerId(
        properties: Properties,
        isTrackWithAppsFlyerId: Boolean,
        isAllProperties: Boolean,
        completion: () -> Unit,
    ) {


        properties.putValue(
            "AppsFlyer ID", AppsFlyerLib.getInstance()
                .getAppsFlyerUID(context)
        )
        if (isAllProperties)
            buildUserProperties().forEach { (key, value) ->
                properties.putValue(
                    key,
                    value
                )
            }
        if (isTrackWithAppsFlyerId)
            properties.putValue(
                "Currency",
                "SGD"
            )
        runInBackground(AdvertisingIdHandler(properties, completion))
    }

    /**
     * Returns a new map on each call, so callers can add to it. It currently holds only "User id".
     */
    internal fun buildUserProperties(): MutableMap<String, Any> {
        val userProperties: MutableMap<String, Any> = mutableMapOf(
            "User id" to getSessionId()
        )
        return userProperties
    }

    /**
     * These three wrappers make the private extension functions below reachable from the tracker
     * and builder objects in the module.
     */
    internal fun putAllProperties(map: Map<String, Any?>, properties: Properties) = properties.putAllValues(map)
    internal fun addBrazeProperties(map: Map<String, Any?>, properties: BrazeProperties) = properties.addAllBrazeProperties(map)
    internal fun putNumericProperty(properties: Properties, key: String, value: Double?) = properties.putNumber(key, value)

    /**
     * Copies each entry, null values included, and returns the receiver so calls can be chained.
     */
    private fun Properties.putAllValues(map: Map<String, Any?>): Properties {
        map.forEach { (key, value) ->
            putValue(
                key,
                value
            )
        }
        return this
    }


    /**
     * The receiver is not used, and all writes go to the traits argument. The one caller passes
     * the same object for both.
     */
    private fun Traits.putTraits(map: Map<String, Any?>, traits: Traits): Traits {
        map.forEach { (key, value) ->
            traits.putValue(
                key,
                value
            )
        }
        return traits
    }


    /**
     * "Vehicle Image" is always skipped, so the image list from vehicleProperties never reaches
     * Braze.
     */
    private fun BrazeProperties.addAllBrazeProperties(map: Map<String, Any?>): BrazeProperties {
        map.forEach { (key, value) ->
            if (key != "Vehicle Image") {
                addProperty(key, value)
            }
        }
        return this
    }


    /**
     * Null and 0.0 are both stored as the integer 0. Every other value, negatives included, is
     * stored as the double.
     */
    private fun Properties.putNumber(key: String, value: Double?): Properties {
        if (value == null || value == 0.0) {
            putValue(key, 0)
        } else {
            putValue(key, value)
        }
        return this
    }

    /**
     * Builds an AdvertisingIdThread with the context and a forwarder around the given callback,
     * then calls start. Nothing here waits for the result.
     */
    private fun runInBackground(completion: (String) -> Unit) {
        AdvertisingIdThread(
            context,
            AdvertisingIdForwarder(completion)
        ).start()
    }


    /**
     * Catches only Exception, so Errors still propagate. A caught failure is logged with Logger.d,
     * and the rest of the block is skipped.
     */
    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
}
