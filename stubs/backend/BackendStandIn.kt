// Stand-in for the car-sharing backend REST API, which can't be had here: a local MockWebServer
// serving the paths of the network.api services from in-memory state.
package backend

import sg.bravetor.data.model.request.booking.CleanlinessRatingRequest
import sg.bravetor.data.model.request.booking.ResetTelematicsTokenRequest
import sg.bravetor.data.model.request.booking.TelemetryActivityRequest
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.TokenDetails
import sg.bravetor.domain.models.rent.CarDetails
import sg.bravetor.domain.models.rent.CarPark as DomainCarPark
import java.net.InetAddress
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import com.jallelor.sdk.JalleLorServer
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import sg.bravetor.data.model.request.DeleteSavedLocationRequest
import sg.bravetor.data.model.request.LoginRequest
import sg.bravetor.data.model.request.OtpLoginRequest
import sg.bravetor.data.model.request.SavedLocationsRequest
import sg.bravetor.data.model.request.account.FeedbackRequest
import sg.bravetor.data.model.request.account.UpdateCommunicationPreferenceRequest
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.data.model.request.booking.CreateBookingRequest
import sg.bravetor.data.model.request.promoCodeWallet.AddPromoRequest
import sg.bravetor.data.model.request.promoCodeWallet.PromoCheckRequest
import sg.bravetor.data.model.request.userreportedissue.CreateReportIssueRequest
import sg.bravetor.data.model.request.userreportedissue.DeleteVsrImageRequest
import sg.bravetor.data.model.request.vehicle.CarParkListRequest
import sg.bravetor.data.model.request.vehicle.CarParkNextAvailRequest
import sg.bravetor.data.model.response.GetGoErrorResponse
import sg.bravetor.data.model.response.GetGoResponse
import sg.bravetor.data.model.response.account.CommunicationPrefResponse
import sg.bravetor.data.model.response.account.savedlocations.SavedLocationsData
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
import sg.bravetor.data.model.response.auth.ProxyResponse
import sg.bravetor.data.model.response.auth.ReferralUserResponse
import sg.bravetor.data.model.response.auth.TokenData
import sg.bravetor.data.model.response.booking.BookingCreateData
import sg.bravetor.data.model.request.booking.BookingPostExtendRequest // area: bookingapi
import sg.bravetor.data.model.request.booking.BookingPreExtendRequest // area: bookingapi
import sg.bravetor.data.model.request.booking.BookingPreviewPreAndPostExtendRequest // area: bookingapi
import sg.bravetor.data.model.request.booking.BookingPreviewPreExtendRequest // area: bookingapi
import sg.bravetor.data.model.request.booking.CreateEndTripRequest // area: bookingapi
import sg.bravetor.data.model.response.booking.CarAvailabilityResponse // area: bookingapi
import sg.bravetor.data.model.response.booking.CheckOngoingBookingResponse // area: bookingapi
import sg.bravetor.data.model.response.booking.PollBookingData // area: bookingapi
import sg.bravetor.domain.models.booking.BookingPreviewExtend // area: bookingapi
import sg.bravetor.domain.models.rent.PriceBreakdown // area: bookingapi
import java.time.Duration // area: bookingapi
import java.time.Instant // area: bookingapi
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingListData
import sg.bravetor.data.model.response.booking.BookingListResponse
import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.data.model.response.promoCodeWallet.AddPromoCodeResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeDetailsResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeWalletResponse
import sg.bravetor.data.model.response.userissue.ReportedIssueDetailData
import sg.bravetor.data.model.response.userissue.ReportedIssuesResponse
import sg.bravetor.data.model.response.userissue.UploadVsrImageResponse
import sg.bravetor.data.model.response.vehicle.CarParkData
import sg.bravetor.data.model.request.vehicle.VehicleDetailRequest // area: rent
import sg.bravetor.data.model.request.vehicle.VehicleFilterSearchRequest // area: rent
import sg.bravetor.domain.models.master.VehicleFilter // area: rent
import sg.bravetor.domain.models.master.VehicleSeat // area: rent
import sg.bravetor.data.model.response.vehicle.CarParkDetailData // area: rent
import sg.bravetor.data.model.response.vehicle.CarParkListDetailsData // area: rent
import sg.bravetor.data.model.response.vehicle.CarParkListVehiclesData // area: rent
import sg.bravetor.data.model.response.vehicle.OneMapLocationData // area: rent
import sg.bravetor.data.model.response.vehicle.OneMapSearchResponse // area: rent
import sg.bravetor.data.model.response.vehicle.PromoCodeDiscountData // area: rent
import sg.bravetor.data.model.response.vehicle.VehicleDetailData // area: rent
import sg.bravetor.data.model.response.vehicle.CarParkNextAvailResponse
import sg.bravetor.data.model.response.vehicle.CondoReservationData
import sg.bravetor.data.model.response.vehicle.VehicleNextAvailData
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import sg.bravetor.data.model.request.BiometricLoginRequest
import sg.bravetor.data.model.request.SignUpRequest
import sg.bravetor.data.model.request.UpdateDeviceTokenRequest
import sg.bravetor.data.model.request.UpdateKycStatusRequest
import sg.bravetor.data.model.request.account.UpdateProfileRequest
import sg.bravetor.data.model.response.auth.ProfileData
import sg.bravetor.data.model.request.auth.ReportUserDuplicateRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyStartRequest
import sg.bravetor.data.model.request.auth.faceverifiy.ixrerex.StartIxrerexRequest
import sg.bravetor.data.model.request.braze.BrazeIdentifyRequest
import sg.bravetor.data.model.response.auth.BiometricTokenData
import sg.bravetor.data.model.response.auth.FaceVerifyResponse
import sg.bravetor.data.model.response.auth.TokenFaceVerifyResponse
import sg.bravetor.data.model.response.auth.ZendeskTokenData
import sg.bravetor.data.model.response.braze.BrazeAliasResponse
import sg.bravetor.data.model.response.country.CountryResponse
import sg.bravetor.data.model.response.master.BookingShortcutData
import sg.bravetor.data.model.response.master.MasterDataResponse
import sg.bravetor.domain.models.auth.faceverify.FaceToken
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.faceverify.ixrerex.StartIxrerex
import sg.bravetor.data.model.request.account.payment.AddPaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.data.model.request.account.payment.EcSetupRequest
import sg.bravetor.data.model.request.account.payment.RemovePaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.RetryPaymentRequest
import sg.bravetor.data.model.request.account.payment.SetPaymentDefaultRequest
import sg.bravetor.data.model.response.account.payment.AddPaymentMethodResponse
import sg.bravetor.data.model.response.account.payment.CardDataDetail
import sg.bravetor.data.model.response.account.payment.DefaultPaymentData
import sg.bravetor.data.model.response.account.payment.FailedOutstandingTransactionData
import sg.bravetor.data.model.response.account.payment.FailedPaymentTransactionResponse
import sg.bravetor.data.model.response.account.payment.OutstandingBookingData
import sg.bravetor.data.model.response.account.payment.PaymentDetailsData
import sg.bravetor.data.model.response.account.payment.PaymentMethodData
import sg.bravetor.data.model.response.account.payment.PaymentTransactionData
import sg.bravetor.data.model.response.account.payment.PaymentTransactionResponse
import sg.bravetor.data.model.response.account.payment.UserPaymentDetailData
import sg.bravetor.data.model.response.account.payment.UserPaymentMethodData
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.booking.PaymentDetail
import sg.bravetor.domain.models.booking.HourlyPriceGroupData // area: pricing
import sg.bravetor.domain.models.rent.Insurance // area: pricing
import sg.bravetor.domain.models.rent.PriceHourGroup // area: pricing
import sg.bravetor.domain.models.rent.PromoCodeDiscount // area: pricing
import sg.bravetor.data.model.response.vehicle.PriceBreakdownData // area: pricing
import sg.bravetor.data.model.response.vehicle.PriceGroupDetailData // area: pricing
import java.time.ZoneId // area: pricing

object BackendStandIn {

    class User(
        val id: Int,
        val countryCode: String,
        val phoneNumber: String,
        var fullName: String,
        var email: String,
        val referrerId: Int?,
        val createdAt: String,
    ) {
        var kycStatus = "APPROVED"
        var banned = false
        var commPref = CommunicationPrefResponse()
        val savedLocations = mutableListOf<SavedLocationsData>()
        val walletPromoIds = mutableListOf<Int>()
        /** The condominiums whose reserved car parks the user may book. */
        val condos = mutableSetOf<String>()
        val feedback = mutableListOf<FeedbackRequest>()
        var verificationEmailsSent = 0
        val personalReferralCode = "REF$id"
        val identity = Identity()
    }

    /** What the identity check left on an account: a status it set (Banned after a failed or duplicate check; the proxy blocks only
     *  `banned` accounts), the ban's reason, how the user was verified and the retries used of those allowed. */
    class Identity(
        var status: String? = null, var banReason: String = "", var verifyAtConnect: Boolean = false, var verifiedMyinfo: Boolean = false,
        var verifiedManual: Boolean = false, var verifiedIxrerex: Boolean = false, var retryCount: Int = 0, var defaultRetryCount: Int = 0,
    )

    /** [condo]: the condominium the car park is reserved for, if any. */
    class CarPark(val id: Int, val name: String, val address: String, val latitude: Double, val longitude: Double, val condo: String? = null)

    class Vehicle(
        val id: Int, val carParkId: Int, val plateNumber: String, val makeName: String, val modelName: String,
        val typeId: Int, val typeName: String, val numSeats: Int, val fuelTypeName: String, val priceGroupId: Int, val priceGroupName: String,
    )

    class Booking(
        val id: Int, val userId: Int, val vehicleId: Int, var start: String, var end: String, status: String, val promoCode: String,
    ) {
        val bookingNo = "BK%06d".format(id)
        /** As every answer reads it: a CONFIRMED booking whose start time has come is ONGOING. */
        var status = status
            get() = if (field == "CONFIRMED" && Instant.parse(start) <= Instant.now()) "ONGOING" else field
        /** What booking it was charged (none for a seeded booking), on which method, and what each extension was charged. */
        var charge: HourlyPriceGroupData? = null
        var payment: PaymentMethodRecord? = null
        val extensionCharges = mutableListOf<HourlyPriceGroupData>()
    }

    /** [usesPerUser]: how many of a user's bookings may use it. */
    class Promo(val id: Int, val code: String, val title: String, val discountType: String, val discountValue: Int, val activeTo: String, val usesPerUser: Int)

    class Image(val id: String, val reportId: String, val issueId: String, val vsrId: String, val fileName: String, val bytes: ByteString)

    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }
    private val ids = AtomicInteger(1000)
    private var server: MockWebServer? = null

    val users = mutableListOf<User>()
    val carParks = mutableListOf<CarPark>()
    val vehicles = mutableListOf<Vehicle>()
    val bookings = mutableListOf<Booking>()
    val promos = mutableListOf<Promo>()
    private val otps = mutableMapOf<String, String>()
    private val registrationTokens = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, Int>()
    private val refreshTokens = mutableMapOf<String, Int>()
    private val reportedIssues = mutableMapOf<String, MutableList<ReportedIssueDetailData>>()
    private val preTrip = mutableMapOf<Int, PreTripStatusData>()
    private val images = mutableMapOf<String, Image>()

    /** Starts on 127.0.0.1 on a free port with empty state and returns the base URL. */
    @Synchronized
    fun start(): String {
        stop()
        reset()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                synchronized(this@BackendStandIn) {
                    try {
                        handle(request)
                    } catch (e: Exception) {
                        error(400, 400, e.message ?: "Bad request")
                    }
                }
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        return s.url("/").toString()
    }

    /** Shuts the server down outside the lock: a request still arriving waits for the lock in dispatch. */
    fun stop() {
        val s = synchronized(this) { server.also { server = null } }
        s?.shutdown()
    }

    @Synchronized
    fun reset() {
        listOf(users, carParks, vehicles, bookings, promos).forEach { it.clear() }
        telemetryActivities.clear(); cleanlinessRatings.clear() // area: bookingdetail
        listOf(otps, registrationTokens, accessTokens, refreshTokens, reportedIssues, preTrip, images).forEach { it.clear() }
        resetPrelogin()
        resetPayments()
        savedFilter = null // area: rent
        ChargingRoutes.reset() // area: charging
        TripRoutes.reset() // area: trip
        MyInfoRoutes.reset() // area: myinfo
    }

    // ---- seeding hooks ----

    @Synchronized
    fun addUser(countryCode: String, phoneNumber: String, fullName: String, email: String = "", referrer: User? = null): User =
        User(ids.incrementAndGet(), countryCode, phoneNumber, fullName, email, referrer?.id, LocalDate.now().toString())
            .also { users += it }

    @Synchronized
    fun addCarPark(name: String, address: String, latitude: Double, longitude: Double, condo: String? = null): CarPark =
        CarPark(ids.incrementAndGet(), name, address, latitude, longitude, condo).also { carParks += it }

    @Synchronized
    fun addVehicle(
        carPark: CarPark, plateNumber: String, makeName: String, modelName: String,
        typeId: Int = 1, typeName: String = "Hatchback", numSeats: Int = 5, fuelTypeName: String = "Petrol",
        priceGroupId: Int = 1, priceGroupName: String = "Standard",
    ): Vehicle =
        Vehicle(ids.incrementAndGet(), carPark.id, plateNumber, makeName, modelName, typeId, typeName, numSeats, fuelTypeName, priceGroupId, priceGroupName)
            .also { vehicles += it }

    @Synchronized
    fun addBooking(user: User, vehicle: Vehicle, start: String, end: String, status: String = "CONFIRMED", promoCode: String = ""): Booking =
        Booking(ids.incrementAndGet(), user.id, vehicle.id, start, end, status, promoCode).also { bookings += it }

    /**
     * [booking]'s pre-trip report, sent just now, that left [pendingSides] without photos (0 front,
     * 1 driver side, 2 back, 3 passenger side): partly submitted, or fully when none is left.
     */
    @Synchronized
    fun addPreTripReport(booking: Booking, pendingSides: List<Int>) {
        preTrip[booking.id] = PreTripStatusData(if (pendingSides.isEmpty()) 2 else 1, pendingSides, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
    }

    @Synchronized
    fun addPromo(
        code: String, title: String, discountValue: Int, discountType: String = "FLAT", activeTo: String = LocalDate.now().plusMonths(1).toString(), usesPerUser: Int = 3,
    ): Promo =
        Promo(ids.incrementAndGet(), code, title, discountType, discountValue, activeTo, usesPerUser).also { promos += it }

    /** The OTP last sent to this phone, as the SMS would show it. */
    @Synchronized
    fun lastOtp(countryCode: String, phoneNumber: String): String? = otps["$countryCode$phoneNumber"]

    /** Logs the user in without the OTP round trip, for tests that start signed in. */
    @Synchronized
    fun issueTokens(user: User): TokenData = newTokens(user.id)

    /** Every access token stops working, so the next call gets 401 and the app must refresh. */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    /** Every session ends (access and refresh tokens expire), so the app must log in again. */
    @Synchronized
    fun endSessions() = listOf(accessTokens, refreshTokens).forEach { it.clear() }

    @Synchronized
    fun booking(id: Int): Booking? = bookings.find { it.id == id }

    /** An issue already reported for the booking, as the reports endpoint would have stored it. */
    @Synchronized
    fun addReportedIssue(booking: Booking, reportSection: String, issueType: String, description: String) {
        reportedIssues.getOrPut(booking.id.toString()) { mutableListOf() } +=
            ReportedIssueDetailData(LocalDate.now().toString(), description, imageUrls(booking.id.toString()), issueType, reportSection, null)
    }

    /** The issues reported for the booking, and the names of the photos uploaded for it. */
    @Synchronized
    fun reportedIssues(booking: Booking): List<ReportedIssueDetailData> = reportedIssues[booking.id.toString()].orEmpty().toList()

    @Synchronized
    fun uploadedImages(booking: Booking): List<String> = images.values.filter { it.reportId == booking.id.toString() }.map { it.fileName }

    // ---- dispatch ----

    private fun handle(r: RecordedRequest): MockResponse {
        val url = r.requestUrl ?: return error(400, 400, "Bad request")
        val path = url.encodedPath.trimEnd('/')
        val m = r.method
        // Unauthenticated endpoints; uploaded images are fetched by URL like any image host
        if (m == "GET" && path.startsWith("/images/")) {
            val img = images[path.split('/')[2]] ?: return error(404, 404, "Image not found")
            return MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(img.bytes))
        }
        paymentsOpen(m, path)?.let { return it }
        AccountRoutes.open(m, path)?.let { return it } // area: account documents
        when (path) {
            "/api/auth/v1/refreshToken" -> return refresh(r)
        }
        preloginOpen(m, path, r)?.let { return it }
        val user = accessTokens[bearer(r.getHeader("Authorization"))]?.let { id -> users.find { it.id == id } }
            ?: return error(401, 401, "Unauthorized")
        if (user.banned) {
            return MockResponse().setResponseCode(403)
                .setBody(json.encodeToString(ProxyResponse.serializer(), ProxyResponse(403, "Account is blocked")))
        }
        val seg = path.split('/').drop(1) // api, area, v1, ...
        bookingDetailRoute(m, seg, user, r)?.let { return it } // area: bookingdetail
        bookingApi(m, seg, r, user)?.let { return it } // area: bookingapi
        ChargingRoutes.route(m, seg, r, user.id)?.let { return it } // area: charging
        TripRoutes.route(m, seg, r, user.id)?.let { return it } // area: trip
        MyInfoRoutes.route(m, path, user)?.let { return it } // area: myinfo
        prelogin(m, path, r, user)?.let { return it }
        tabs(m, path, r, user)?.let { return it }
        rent(m, path, r, user)?.let { return it } // area: rent
        return when ("$m ${seg.drop(1).joinToString("/")}") {
            "GET account/v1/communicationPreference" -> ok(CommunicationPrefResponse.serializer(), user.commPref)
            "PUT account/v1/communicationPreference" -> {
                user.commPref = body(r, UpdateCommunicationPreferenceRequest.serializer()).run {
                    CommunicationPrefResponse(
                        emailFeedback, emailNewsletter, emailPromotions, emailRewards, emailUpdates,
                        pushFeedback, pushPromotions, pushRewards, pushUpdates,
                        smsFeedback, smsPromotions, smsRewards, smsUpdates,
                    )
                }
                ok(CommunicationPrefResponse.serializer(), user.commPref)
            }
            "GET account/v1/referrals" -> ok(
                ListSerializer(ReferralUserResponse.serializer()),
                // a referred user's status is set once they have made a first booking
                users.filter { it.referrerId == user.id }.map { u -> ReferralUserResponse(u.createdAt, u.fullName, if (bookings.any { it.userId == u.id }) "FIRST_BOOKING" else null) },
            )
            "GET account/v1/profileAggregate" -> ok(ProfileAggregatorResponse.serializer(), profile(user))
            "GET account/v1/profile" -> ok(
                ProfileData.serializer(),
                ProfileData(
                    countryCode = user.countryCode.trimStart('+').toIntOrNull(), email = user.email, fullName = user.fullName,
                    id = user.id, kycStatus = 0, phoneNumber = user.phoneNumber, preferredName = preferredName(user),
                    status = if (user.banned) "Banned" else "Active",
                ),
            )
            "GET account/v1/savedLocations" -> ok(ListSerializer(SavedLocationsData.serializer()), user.savedLocations)
            "POST account/v1/savedLocations" -> {
                val req = body(r, SavedLocationsRequest.serializer())
                val id = req.id?.takeIf { id -> user.savedLocations.any { it.id == id } } ?: ids.incrementAndGet()
                user.savedLocations.removeAll { it.id == id }
                user.savedLocations += SavedLocationsData(req.address, req.category, id, req.latitude, req.longitude, req.name, user.id)
                empty()
            }
            "DELETE account/v1/savedLocations" -> {
                val id = body(r, DeleteSavedLocationRequest.serializer()).id
                if (user.savedLocations.removeAll { it.id == id }) empty() else error(404, 404, "Saved location not found")
            }
            "POST account/v1/resendVerificationEmail" ->
                if (user.email.isBlank()) error(400, 400, "No email to verify") else { user.verificationEmailsSent++; empty() }
            "POST account/v1/feedback" -> {
                user.feedback += body(r, FeedbackRequest.serializer())
                ok(GetGoResponse.serializer(JsonElement.serializer()), GetGoResponse(message = "Success", data = JsonNull))
            }
            "GET promo/v1/wallet" -> {
                val includeExpired = url.queryParameter("includeExpired").toBoolean()
                val list = user.walletPromoIds.mapNotNull { id -> promos.find { it.id == id } }
                    .filter { includeExpired || !expired(it) }
                    .map {
                        GetPromoCodeWalletResponse(
                            activeTo = endOf(it), code = it.code, discountType = it.discountType,
                            discountValue = it.discountValue, id = it.id,
                            expireInDays = (LocalDate.parse(it.activeTo).toEpochDay() - LocalDate.now().toEpochDay()).toInt(),
                            numTimesUsed = bookingsWithPromo(user, it), remainingPromoCodeCount = usesLeft(user, it),
                            status = if (expired(it)) "EXPIRED" else "ACTIVE", title = it.title,
                        )
                    }
                ok(ListSerializer(GetPromoCodeWalletResponse.serializer()), list)
            }
            "POST promo/v1/wallet" -> {
                val code = body(r, AddPromoRequest.serializer()).code
                val promo = promos.find { it.code.equals(code, true) } ?: return error(400, 40401, "Invalid promo code")
                if (expired(promo)) return error(400, 40402, "Promo code has expired")
                if (promo.id in user.walletPromoIds) return error(400, 40403, "Promo code is already in your wallet")
                user.walletPromoIds += promo.id
                ok(
                    AddPromoCodeResponse.serializer(),
                    AddPromoCodeResponse(activeTo = endOf(promo), code = promo.code, discountType = promo.discountType, discountValue = promo.discountValue, id = promo.id),
                )
            }
            "POST promo/v1/check" -> {
                val req = body(r, PromoCheckRequest.serializer())
                promoRefusal(user, req.promoCode)
                    ?: if (vehicles.none { it.id == req.vehicleId }) error(404, 404, "Vehicle not found") else empty()
            }
            "POST booking/v1/bookings" -> createBooking(user, body(r, CreateBookingRequest.serializer()))
            "GET booking/v1/bookings" -> {
                val page = url.queryParameter("pageNumber")?.toIntOrNull() ?: 1
                val size = url.queryParameter("pageSize")?.toIntOrNull() ?: 10
                val mine = bookings.filter { it.userId == user.id }.sortedByDescending { it.id }
                ok(
                    BookingListResponse.serializer(),
                    BookingListResponse(
                        mine.drop((page - 1) * size).take(size).map(::bookingData), page, size, mine.size, (mine.size + size - 1) / size,
                    ),
                )
            }
            "POST booking/v1/bookings/cancel" -> {
                val id = body(r, BookingCancelRequest.serializer()).bookingId.toIntOrNull()
                val b = bookings.find { it.id == id && it.userId == user.id } ?: return error(404, 404, "Booking not found")
                if (b.status != "CONFIRMED") return error(400, 40010, "Booking can no longer be cancelled")
                b.status = "CANCELLED"
                ok(BookingData.serializer(), bookingData(b))
            }
            "POST vehicle/v1/carParks/nextAvailable" -> nextAvailable(body(r, CarParkNextAvailRequest.serializer()))
            "POST issue/v1/reports" -> {
                val req = body(r, CreateReportIssueRequest.serializer())
                val b = bookings.find { it.id == req.bookingId && it.userId == user.id } ?: return error(404, 404, "Booking not found")
                reportedIssues.getOrPut(b.id.toString()) { mutableListOf() } += req.issues.orEmpty().map {
                    ReportedIssueDetailData(LocalDate.now().toString(), it.description, imageUrls(b.id.toString()), it.issueSource, req.reportSection, null)
                }
                empty()
            }
            "POST issue/v1/vsr" -> {
                val req = body(r, CreateIssueVsrRequest.serializer())
                val b = bookings.find { it.id == req.bookingId && it.userId == user.id } ?: return error(404, 404, "Booking not found")
                reportedIssues.getOrPut(b.id.toString()) { mutableListOf() } += req.carSection.map {
                    ReportedIssueDetailData(LocalDate.now().toString(), it.description, imageUrls(b.id.toString()), if (it.admitDamage) "DAMAGE" else "NO_DAMAGE", req.reportSection, it.side)
                }
                val sides = (preTrip[b.id]?.sides.orEmpty() + req.carSection.mapNotNull { it.side.toIntOrNull() }).distinct()
                preTrip[b.id] = PreTripStatusData(1, sides, LocalDate.now().toString())
                empty()
            }
            "POST issue/v1/vsr/images" -> uploadImage(r)
            "DELETE issue/v1/vsr/images" -> {
                val idsToDelete = body(r, DeleteVsrImageRequest.serializer()).imageIdentifiers
                idsToDelete.forEach { images.remove(it) }
                empty()
            }
            else -> payments(m, seg, r, user) ?: when {
                m == "GET" && seg.size == 5 && seg.take(4) == listOf("api", "promo", "v1", "wallet") -> {
                    val promo = promos.find { it.id.toString() == seg[4] && it.id in user.walletPromoIds }
                        ?: return error(404, 404, "Promo code not found")
                    ok(
                        GetPromoCodeDetailsResponse.serializer(),
                        GetPromoCodeDetailsResponse(
                            activeTo = endOf(promo), code = promo.code, discountType = promo.discountType,
                            discountValue = promo.discountValue, id = promo.id, maxUsesPerUser = promo.usesPerUser, status = if (expired(promo)) "EXPIRED" else "ACTIVE",
                            title = promo.title, userRemainingUses = usesLeft(user, promo),
                        ),
                    )
                }
                m == "GET" && seg.size == 5 && seg.take(4) == listOf("api", "issue", "v1", "reports") ->
                    ok(ReportedIssuesResponse.serializer(), ReportedIssuesResponse(reportedIssues[seg[4]].orEmpty()))
                m == "GET" && seg.size == 5 && seg.take(4) == listOf("api", "issue", "v1", "preTripStatus") -> {
                    val id = seg[4].toIntOrNull()
                    if (bookings.none { it.id == id && it.userId == user.id }) return error(404, 404, "Booking not found")
                    ok(PreTripStatusData.serializer(), preTrip[id] ?: PreTripStatusData(0, emptyList(), null))
                }
                else -> error(404, 404, "No such endpoint: $m $path")
            }
        }
    }

    // ---- auth ----

    // area: prelogin
    // Login by phone with an OTP "SMS" (lastOtp), sign-up of an unknown number through the
    // registration token of otpLogin's 20010, biometric login tokens, and the account calls of
    // app.auth2.AuthRepositoryImpl. Access tokens are JWT-shaped with the user id as subject,
    // which is where the app reads the user id from.

    private class SignUpProfile(var preferredName: String = "", var gender: String = "")

    private val signUpProfiles = mutableMapOf<Int, SignUpProfile>()
    private val biometricTokens = mutableMapOf<String, Int>()
    private val deviceTokens = mutableMapOf<Int, String>()
    /** The push token the app last registered for [user], or null. */
    fun deviceToken(user: User): String? = deviceTokens[user.id]
    /** The duplicate profiles the app reported ("let us know"). */
    val duplicateReports = mutableListOf<ReportUserDuplicateRequest>()
    private val ixrerexSessions = mutableMapOf<Int, StartIxrerex>()
    private val faceSessions = mutableMapOf<Int, String>()
    private val faceTokens = mutableMapOf<String, Int>()
    /** NRICs whose Singpass photo the backend matches to no captured face (a test sets them). */
    val faceMismatches = mutableSetOf<String>()
    private val registrationPhones = mutableMapOf<String, String>()
    private val countries = listOf(
        CountryResponse(65, "Singapore", 65, "SGP"),
        CountryResponse(60, "Malaysia", 60, "MYS"),
        CountryResponse(62, "Indonesia", 62, "IDN"),
        CountryResponse(63, "Philippines", 63, "PHL"),
    )

    /** The user's preferred name as signed up (the profile's preferredName). */
    fun preferredName(user: User): String = signUpProfiles[user.id]?.preferredName.orEmpty()
    fun setPreferredName(user: User, name: String) { signUpProfiles.getOrPut(user.id) { SignUpProfile() }.preferredName = name }
    /** The biometric-login token the backend issued to the user (POST biometric), or null. */
    fun biometricToken(user: User): String? = biometricTokens.entries.firstOrNull { it.value == user.id }?.key

    private fun resetPrelogin() {
        listOf(signUpProfiles, biometricTokens, deviceTokens, ixrerexSessions, faceSessions, faceTokens, registrationPhones).forEach { it.clear() }
        duplicateReports.clear()
        faceMismatches.clear()
    }

    /** Endpoints answered without an access token. */
    private fun preloginOpen(m: String?, path: String, r: RecordedRequest): MockResponse? {
        return when ("$m $path") {
            "GET /api/auth/v1/masterData" -> ok(MasterDataResponse.serializer(), AccountRoutes.masterData(r.requestUrl!!.resolve("/")!!))
            "POST /api/auth/v1/login" -> login(body(r, LoginRequest.serializer()))
            "POST /api/auth/v1/otpLogin" -> otpLogin(body(r, OtpLoginRequest.serializer()))
            "POST /api/auth/v1/biometricLogin" -> {
                val req = body(r, BiometricLoginRequest.serializer())
                val user = biometricTokens[req.biometricToken]?.let { id -> users.find { it.id == id } }
                if (user == null) error(400, 40101, "Biometric login is no longer valid. Please log in with your phone number.")
                else ok(TokenData.serializer(), newTokens(user.id))
            }
            "GET /api/auth/v1/signUp" -> {
                val key = registrationKey(r) ?: return error(401, 401, "Unauthorized")
                val (countryCode, phone) = key.split(' ')
                ok(ProfileAggregatorResponse.serializer(), ProfileAggregatorResponse(countryCode = countryCode.trimStart('+').toIntOrNull(), phoneNumber = phone, status = "PartialSignUp"))
            }
            "POST /api/auth/v1/signUp" -> {
                val key = registrationKey(r) ?: return error(401, 401, "Unauthorized")
                val req = body(r, SignUpRequest.serializer())
                if (req.preferredName.isBlank() || !req.email.contains('@')) return error(400, 40020, "Please enter your name and a valid e-mail address")
                val (countryCode, phone) = key.split(' ')
                val referrer = users.find { it.personalReferralCode.equals(req.referrerReferralCode, true) }
                if (req.referrerReferralCode.isNotBlank() && referrer == null) return error(400, 40021, "Invalid referral code")
                val user = addUser(countryCode, phone, req.preferredName, req.email, referrer)
                signUpProfiles[user.id] = SignUpProfile(req.preferredName, req.gender)
                registrationTokens.remove(countryCode + phone)
                if (req.deviceToken.isNotBlank()) deviceTokens[user.id] = req.deviceToken
                ok(TokenData.serializer(), newTokens(user.id))
            }
            else -> null
        }
    }

    /** "countryCode phoneNumber" of the bearer registration token, or null. */
    private fun registrationKey(r: RecordedRequest): String? {
        val token = bearer(r.getHeader("Authorization")) ?: return null
        val key = registrationTokens.entries.find { it.value == token }?.key ?: return null
        return registrationPhones[key]
    }

    /** Endpoints of the signed-in user. */
    private fun prelogin(m: String?, path: String, r: RecordedRequest, user: User): MockResponse? {
        return when ("$m $path") {
            "PUT /api/account/v1/profile" -> {
            // The preferred-name screen sends the whole profile back with the new preferred name.
            val req = body(r, UpdateProfileRequest.serializer())
            if (req.preferredName.trim().length < 2) return error(400, 40022, "Please enter a preferred name of at least 2 characters")
            signUpProfiles.getOrPut(user.id) { SignUpProfile() }.apply { preferredName = req.preferredName; gender = req.gender }
            if (req.fullName.isNotBlank()) user.fullName = req.fullName
            if (req.email.isNotBlank()) user.email = req.email
            ok(
                ProfileData.serializer(),
                ProfileData(
                    countryCode = user.countryCode.trimStart('+').toIntOrNull(), email = user.email, fullName = user.fullName,
                    gender = req.gender, id = user.id, phoneNumber = user.phoneNumber, preferredName = req.preferredName,
                    status = if (user.banned) "Banned" else "Active",
                ),
            )
        }
        "POST /api/auth/v1/biometric" -> {
                val token = UUID.randomUUID().toString()
                biometricTokens.entries.removeAll { it.value == user.id }
                biometricTokens[token] = user.id
                ok(BiometricTokenData.serializer(), BiometricTokenData(token))
            }
            "POST /api/auth/v1/reportDuplicate" -> {
                duplicateReports += body(r, ReportUserDuplicateRequest.serializer())
                empty()
            }
            "PUT /api/auth/v1/deviceToken" -> {
                deviceTokens[user.id] = body(r, UpdateDeviceTokenRequest.serializer()).deviceToken
                empty()
            }
            "PUT /api/auth/v1/communicationPreference" -> {
                val userId = r.requestUrl?.queryParameter("userId")
                if (!userId.isNullOrBlank() && userId != user.id.toString()) return error(403, 403, "Not your account")
                user.commPref = body(r, UpdateCommunicationPreferenceRequest.serializer()).run {
                    CommunicationPrefResponse(
                        emailFeedback, emailNewsletter, emailPromotions, emailRewards, emailUpdates,
                        pushFeedback, pushPromotions, pushRewards, pushUpdates,
                        smsFeedback, smsPromotions, smsRewards, smsUpdates,
                    )
                }
                r.requestUrl?.queryParameter("email")?.takeIf { it.isNotBlank() }?.let { user.email = it }
                empty()
            }
            "DELETE /api/auth/v1/account" -> {
                users.remove(user)
                listOf(accessTokens, refreshTokens, biometricTokens).forEach { map -> map.entries.removeAll { it.value == user.id } }
                empty()
            }
            "GET /api/auth/v1/countries" -> ok(ListSerializer(CountryResponse.serializer()), countries)
            "GET /api/auth/v1/zendeskToken" -> ok(ZendeskTokenData.serializer(), ZendeskTokenData(jwt(user.id, "zendesk")))
            "GET /api/auth/v1/bookingShortcut" -> {
                val b = bookings.filter { it.userId == user.id && active(it) }.minByOrNull { it.start }
                if (b == null) MockResponse().setResponseCode(204)
                else {
                    val v = vehicles.find { it.id == b.vehicleId }
                    ok(BookingShortcutData.serializer(), BookingShortcutData(b.id, b.bookingNo, b.end, emptyList(), v?.plateNumber, b.start, b.status))
                }
            }
            "POST /api/auth/v1/braze/identify" -> {
                val req = body(r, BrazeIdentifyRequest.serializer())
                val mine = req.aliasesToIdentify.count { it.externalId == user.id.toString() }
                ok(BrazeAliasResponse.serializer(), BrazeAliasResponse(mine, if (mine == req.aliasesToIdentify.size) "success" else "external id does not match"))
            }
            "GET /api/auth/v1/ixrerex" -> ixrerexSessions[user.id]?.let { ok(StartIxrerex.serializer(), it) }
                ?: error(404, 404, "No ID verification started")
            "POST /api/auth/v1/ixrerex" -> {
                val country = body(r, StartIxrerexRequest.serializer()).countryCode
                if (countries.none { it.alpha3Code == country || it.id.toString() == country }) return error(400, 40030, "Unsupported country")
                val id = UUID.randomUUID().toString()
                val base = server!!.url("/ixrerex/$id").toString()
                val session = StartIxrerex(
                    accountId = "acc-${user.id}", backUrl = "$base/back", faceUrl = "$base/face", finalizeUrl = "$base/finalize",
                    frontUrl = "$base/front", sdkToken = jwt(user.id, "ixrerex"), workflowId = id,
                )
                ixrerexSessions[user.id] = session
                user.kycStatus = "PENDING"
                ok(StartIxrerex.serializer(), session)
            }
            "PUT /api/auth/v1/kycStatus" -> {
                // The app's VendorType codes, in the status words its profile checks read.
                user.kycStatus = when (val code = body(r, UpdateKycStatusRequest.serializer()).kycStatus) { 1 -> "PendingExternalVendor" else -> "VENDOR_$code" }
                empty()
            }
            "GET /api/auth/v1/faceVerify/token" -> {
                val token = UUID.randomUUID().toString()
                faceTokens[token] = user.id
                ok(FaceToken.serializer(), FaceToken(token, 3600, "Bearer"))
            }
            "POST /api/auth/v1/faceVerify/start" -> {
                val nric = body(r, FaceVerifyStartRequest.serializer()).nric
                if (nric.isBlank()) return error(400, 40031, "NRIC is required")
                val session = UUID.randomUUID().toString()
                faceSessions[user.id] = session
                ok(TokenFaceVerifyResponse.serializer(), TokenFaceVerifyResponse(session))
            }
            "POST /api/auth/v1/faceVerify" -> {
                val req = body(r, FaceVerifyRequest.serializer())
                // The payload carries the face token issued by faceVerify/token, for a started session whose capture the vendor passed,
                // of a face that matches the NRIC's photo.
                val passed = faceSessions[user.id]?.let { JalleLorServer.verdict(it) } == true && faceTokens[req.token] == user.id && req.nric !in faceMismatches
                if (passed) { user.kycStatus = "Verified"; faceSessions.remove(user.id); faceTokens.remove(req.token) }
                ok(
                    FaceVerifyResponse.serializer(),
                    FaceVerifyResponse(passed = passed, token = req.token, reason = if (passed) "Success" else "Face verification failed",
                        // a passed check answers with the updated profile
                        profile = if (passed) json.decodeFromJsonElement(ProfileAggregator.serializer(), json.encodeToJsonElement(ProfileAggregatorResponse.serializer(), profile(user))) else null),
                )
            }
            else -> null
        }
    }

    /** Any number gets an OTP; whether it is registered shows only after the OTP (otpLogin). */
    private fun login(req: LoginRequest): MockResponse {
        if (req.phoneNumber.isBlank() || !req.phoneNumber.all { it.isDigit() }) return error(400, 40002, "Invalid phone number")
        val key = req.countryCode + req.phoneNumber
        // a resend sends a code other than the one before
        otps[key] = generateSequence { "%06d".format((0..999_999).random()) }.first { it != otps[key] }
        return empty()
    }

    private fun otpLogin(req: OtpLoginRequest): MockResponse {
        val key = req.countryCode + req.phoneNumber
        if (otps[key] == null || otps[key] != req.loginOtp) return error(400, 20313, "Invalid OTP")
        otps.remove(key)
        val user = users.find { it.countryCode + it.phoneNumber == key }
        if (user == null) {
            // An unknown number goes on to sign-up with this token, as the repositories' 20010 branch reads it.
            val token = registrationTokens.getOrPut(key) { UUID.randomUUID().toString() }
            registrationPhones[key] = "${req.countryCode} ${req.phoneNumber}"
            return error(400, 20010, "Phone number is not registered", JsonObject(mapOf("registrationToken" to JsonPrimitive(token))))
        }
        if (req.deviceToken.isNotBlank()) deviceTokens[user.id] = req.deviceToken
        return ok(TokenData.serializer(), newTokens(user.id))
    }

    /** An unsigned JWT (header.payload.signature) whose subject is the user id. */
    private fun jwt(userId: Int, kind: String): String {
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString("""{"sub":"$userId","typ":"$kind","jti":"${UUID.randomUUID()}"}""".toByteArray())
        return "$header.$payload.${enc.encodeToString(kind.toByteArray())}"
    }
    // end area: prelogin

    // area: tabs
    // The trips tab's booking lists: active (confirmed and ongoing) or past (every other status),
    // newest first, a page at a time.
    private fun tabs(m: String?, path: String, r: RecordedRequest, user: User): MockResponse? =
        when ("$m $path") {
            "GET /api/booking/v1/bookings/history" -> bookingHistory(r.requestUrl!!, user)
            else -> null
        }

    private fun bookingHistory(url: okhttp3.HttpUrl, user: User): MockResponse {
        val isPast = url.queryParameter("isPast").toBoolean()
        val page = url.queryParameter("pageNumber")?.toIntOrNull() ?: 1
        val size = url.queryParameter("pageSize")?.toIntOrNull() ?: 10
        val mine = bookings.filter { it.userId == user.id && active(it) != isPast }.sortedByDescending { it.id }
        return ok(
            BookingListData.serializer(),
            BookingListData(mine.drop((page - 1) * size).take(size).map(::bookingData), page, size, mine.size, (mine.size + size - 1) / size),
        )
    }
    // end area: tabs

    /** A refresh token is used once; a rejected one answers 400, so the authenticator gives up without looping. */
    private fun refresh(r: RecordedRequest): MockResponse {
        val userId = refreshTokens.remove(bearer(r.getHeader("Authorization")))
            ?: return error(400, 401, "Invalid refresh token")
        return ok(TokenData.serializer(), newTokens(userId))
    }

    private fun newTokens(userId: Int): TokenData {
        val access = jwt(userId, "access")
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return TokenData(access, refresh)
    }

    private fun bearer(header: String?) = header?.removePrefix("Bearer ")?.trim()

    // ---- bookings and vehicles ----

    private fun createBooking(user: User, req: CreateBookingRequest): MockResponse {
        val vehicle = vehicles.find { it.id == req.vehicleId } ?: return error(404, 404, "Vehicle not found")
        if (req.scheduledEnd <= req.scheduledStart) return error(400, 40011, "End time must be after start time")
        if (bookings.any { it.vehicleId == vehicle.id && active(it) && overlaps(it, req.scheduledStart, req.scheduledEnd) }) {
            return error(409, 40012, "Vehicle is not available for the chosen time")
        }
        if (req.promoCode.isNotEmpty()) promoRefusal(user, req.promoCode)?.let { return it }
        val method = paymentMethods.find { it.userId == user.id && it.verified && it.id == req.paymentMethodId }
            ?: return error(400, 40504, "Please select a payment method")
        // charged the price the car detail showed for this window
        val quote = quote(req.scheduledStart, req.scheduledEnd, req.includeCollisionDamageWaiver, promos.find { it.code.equals(req.promoCode, true) })
        val b = addBooking(user, vehicle, req.scheduledStart, req.scheduledEnd, promoCode = req.promoCode)
        b.payment = method
        b.charge = charge(b, quote, method)
        return ok(BookingCreateData.serializer(), BookingCreateData(b.id, UUID.randomUUID().toString()))
    }

    private fun nextAvailable(req: CarParkNextAvailRequest): MockResponse {
        val cp = carParks.find { it.id == req.carParkId } ?: return error(404, 404, "Car park not found")
        val start = req.startDate.orEmpty()
        val list = vehicles.filter { it.carParkId == cp.id && (req.numSeats ?: 0) <= it.numSeats }
            .filter { req.vehicleTypeIds.isNullOrEmpty() || it.typeId in req.vehicleTypeIds!! }
            .filter { (req.priceGroupId ?: 0) == 0 || it.priceGroupId == req.priceGroupId } // 0: no price group picked
            .map { v ->
                // Free from the end of the last booking that overlaps the requested window
                val busyUntil = bookings.filter { it.vehicleId == v.id && active(it) && overlaps(it, start, req.endDate) }.maxOfOrNull { it.end }
                // the asked window's length and the wait until the vehicle is free, in minutes
                fun minutesTo(t: String) = Duration.between(Instant.parse(start), Instant.parse(t)).toMinutes().toInt()
                VehicleNextAvailData(
                    duration = minutesTo(req.endDate), nextAvailableMin = busyUntil?.let(::minutesTo) ?: 0,
                    distance = distanceKm(req.latitude, req.longitude, cp.latitude, cp.longitude), id = v.id,
                    latitude = cp.latitude, longitude = cp.longitude, nextAvailableMinTime = busyUntil ?: start,
                    numOfSeats = v.numSeats, plateNumber = v.plateNumber, fuelTypeName = v.fuelTypeName,
                    vehicleMakeName = v.makeName, vehicleModelName = v.modelName, vehicleTypeName = v.typeName,
                )
            }
        return ok(
            CarParkNextAvailResponse.serializer(),
            CarParkNextAvailResponse(
                cp.address, emptyList(), cp.name, cp.id, cp.latitude, cp.longitude, cp.name, "",
                list.count { it.nextAvailableMinTime == start }, list,
            ),
        )
    }

    private fun freeVehicles(carParkId: Int, start: String?, end: String?, seats: Int?, typeIds: List<Int>?, priceGroupIds: List<Int>?) =
        vehicles.filter { v ->
            v.carParkId == carParkId && (seats ?: 0) <= v.numSeats && (typeIds.isNullOrEmpty() || v.typeId in typeIds) &&
                (priceGroupIds.isNullOrEmpty() || v.priceGroupId in priceGroupIds) &&
                (start == null || end == null || bookings.none { it.vehicleId == v.id && active(it) && overlaps(it, start, end) })
        }

    private fun bookingData(b: Booking): BookingData {
        val v = vehicles.find { it.id == b.vehicleId }
        return BookingData(
            b.bookingNo, b.id, null, v?.plateNumber, b.start, b.end, b.status, v?.fuelTypeName, v?.makeName, v?.modelName, v?.typeName,
        )
    }

    private fun active(b: Booking) = b.status == "CONFIRMED" || b.status == "ONGOING"

    // The app sends ISO-8601 times in one format, so string order is time order.
    private fun overlaps(b: Booking, start: String, end: String) = b.start < end && start < b.end

    private fun distanceKm(lat1: Double?, lon1: Double?, lat2: Double, lon2: Double): Double {
        if (lat1 == null || lon1 == null) return 0.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    // ---- account, promo and issue helpers ----

    private fun profile(u: User) = ProfileAggregatorResponse(
        countryCode = u.countryCode.trimStart('+').toIntOrNull(), email = u.email, fullName = u.fullName,
        kycStatus = u.kycStatus, personalReferralCode = u.personalReferralCode, phoneNumber = u.phoneNumber,
        referredUserReferralCode = users.find { it.id == u.referrerId }?.personalReferralCode.orEmpty(), status = if (u.banned) "Banned" else "Active",
        preferredName = preferredName(u), gender = signUpProfiles[u.id]?.gender.orEmpty(), // area: prelogin
    ).let { p -> u.identity.run { p.copy(status = status ?: p.status, banReason = banReason, verifyAtConnect = verifyAtConnect, verifiedMyinfo = verifiedMyinfo,
        verifiedManual = verifiedManual, verifiedIxrerex = verifiedIxrerex, retryCount = retryCount, defaultRetryCount = defaultRetryCount) } }

    private fun expired(p: Promo) = LocalDate.parse(p.activeTo).isBefore(LocalDate.now())

    /** The end of the promo's last day, in the backend's date-time form. */
    private fun endOf(p: Promo) = LocalDate.parse(p.activeTo).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toInstant().toString()

    /** Why [user] can't use the promo [code] now, or null when they can. */
    private fun promoRefusal(user: User, code: String): MockResponse? {
        val promo = promos.find { it.code.equals(code, true) }
        return when {
            promo == null -> error(400, 40401, "Invalid promo code")
            expired(promo) -> error(400, 40402, "Promo code has expired")
            usesLeft(user, promo) <= 0 -> error(400, 40404, "Promo code has no uses left")
            else -> null
        }
    }

    private fun usesLeft(u: User, p: Promo) = p.usesPerUser - bookingsWithPromo(u, p)

    private fun bookingsWithPromo(u: User, p: Promo) =
        bookings.count { it.userId == u.id && it.status != "CANCELLED" && it.promoCode.equals(p.code, true) }

    private fun uploadImage(r: RecordedRequest): MockResponse {
        val boundary = r.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return error(400, 400, "Multipart body expected")
        val fields = mutableMapOf<String, String>()
        var fileName: String? = null
        var bytes = ByteString.EMPTY
        MultipartReader(r.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                if (file != null) { fileName = file; bytes = part.body.readByteString() } else fields[name] = part.body.readUtf8()
            }
        }
        val reportId = fields["reportId"] ?: return error(400, 400, "reportId is required")
        val stored = Image(UUID.randomUUID().toString(), reportId, fields["issueId"].orEmpty(), fields["vsrId"].orEmpty(), fileName ?: return error(400, 400, "file is required"), bytes)
        images[stored.id] = stored
        return ok(UploadVsrImageResponse.serializer(), UploadVsrImageResponse(stored.id))
    }

    private fun imageUrls(reportId: String): List<String?> =
        images.values.filter { it.reportId == reportId }.map { server!!.url("/images/${it.id}/${it.fileName}").toString() }

    // area: payments
    // Saved payment methods per user: cards added by their Checkout token (pending until the
    // bank's 3-DS page, GET /payment/3ds/{id}, is passed), a linked BelviRix! wallet, one default
    // method; payment history; outstanding fees (addOutstandingFee) paid again with a method.

    class PaymentMethodRecord(
        val id: Int, val userId: Int, val method: String, val token: String?,
        var name: String?, var expiryMonth: Int?, var expiryYear: Int?, val maskedPhoneNo: String?,
    ) {
        var verified = false
        var isDefault = false
        var brand: String? = null
        var lastFour: String? = null
        var bin: String? = null
    }

    class Transaction(
        val id: Int, val userId: Int, val booking: Booking, val amount: Double, var status: String,
        val transactionType: String, val date: String, var method: PaymentMethodRecord?,
    ) {
        val transactionNo = "TX%06d".format(id)
    }

    val paymentMethods = mutableListOf<PaymentMethodRecord>()
    /** The link the app asked the wallet app to return to when the last BelviRix! link was set up. */
    @Volatile var belvirixReturnUrl: String? = null
    val transactions = mutableListOf<Transaction>()

    private fun resetPayments() {
        paymentMethods.clear()
        transactions.clear()
        threeDsDeclined.clear()
        belvirixReturnUrl = null
    }

    /** A card already added and verified, as if the user had gone through add card and 3-DS. */
    @Synchronized
    fun addCard(
        user: User, brand: String, lastFour: String, name: String, expiryMonth: Int, expiryYear: Int, isDefault: Boolean = true,
    ): PaymentMethodRecord =
        PaymentMethodRecord(ids.incrementAndGet(), user.id, "Card", null, name, expiryMonth, expiryYear, null).also { card ->
            card.verified = true
            card.brand = brand
            card.lastFour = lastFour
            if (isDefault) paymentMethods.filter { it.userId == user.id }.forEach { it.isDefault = false }
            card.isDefault = isDefault || paymentMethods.none { it.userId == user.id && it.verified }
            paymentMethods += card
        }

    /** A BelviRix! wallet already linked, as if the user had gone through the wallet link. */
    @Synchronized
    fun addWallet(user: User, isDefault: Boolean = true): PaymentMethodRecord =
        PaymentMethodRecord(ids.incrementAndGet(), user.id, "DBSBelvirix", null, user.fullName, null, null, "XXXX" + user.phoneNumber.takeLast(4)).also { w ->
            w.verified = true
            if (isDefault) paymentMethods.filter { it.userId == user.id }.forEach { it.isDefault = false }
            w.isDefault = isDefault
            paymentMethods += w
        }

    /** A failed charge of this booking that the user still owes. */
    @Synchronized
    fun addOutstandingFee(user: User, booking: Booking, amount: Double): Transaction =
        Transaction(ids.incrementAndGet(), user.id, booking, amount, "FAILED", "Charge", Instant.now().toString(), null)
            .also { transactions += it }

    @Synchronized
    fun paymentMethodsOf(user: User): List<PaymentMethodRecord> = paymentMethods.filter { it.userId == user.id }

    /** The bank's 3-DS page of a pending card, which the app opens in its web view. */
    private fun paymentsOpen(m: String?, path: String): MockResponse? {
        if (m != "GET" || !path.startsWith("/payment/3ds/")) return null
        val card = paymentMethods.find { it.id.toString() == path.removePrefix("/payment/3ds/") }
            ?: return error(404, 404, "Payment not found")
        // The bank's answer, then the page sends the browser on to the app's 3-DS link (scheme_deep_link_3ds)
        val declined = card.lastFour in threeDsDeclined
        card.verified = !declined
        if (!declined && paymentMethods.none { it.userId == card.userId && it.isDefault }) card.isDefault = true
        val result = if (declined) "status=failure&message=Authentication failed" else "status=success"
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html")
            .setBody("<html><head><meta http-equiv=\"refresh\" content=\"0;url=exampleapp://3ds?$result\"></head><body><p>${if (declined) "Declined" else "Card verified"}.</p></body></html>")
    }

    /** Last four digits of cards whose bank fails the 3-DS check. */
    val threeDsDeclined = mutableSetOf<String>()

    private fun payments(m: String?, seg: List<String>, r: RecordedRequest, user: User): MockResponse? {
        if (seg.size < 3 || seg[1] != "payment") return null
        val mine = paymentMethods.filter { it.userId == user.id && it.verified }
        return when ("$m ${seg.drop(2).joinToString("/")}") {
            "GET v1/methods" -> ok(ListSerializer(PaymentMethodData.serializer()), mine.map(::paymentMethodData))
            "GET v1/methods/default" -> {
                val d = mine.find { it.isDefault } ?: return error(404, 404, "No default payment method")
                ok(DefaultPaymentData.serializer(), DefaultPaymentData(d.id.toString(), if (d.method == "Card") 1 else 2))
            }
            "POST v1/methods" -> {
                val token = body(r, AddPaymentMethodRequest.serializer()).cardToken
                if (token.isNullOrBlank() || !token.startsWith("tok_")) return error(400, 40501, "Invalid card token")
                // The card behind the token, as Checkout keeps it (the two-digit year widened).
                val tokenised = checkout.CheckoutVault.card(token)
                val card = PaymentMethodRecord(
                    ids.incrementAndGet(), user.id, "Card", token, tokenised?.name ?: user.fullName,
                    tokenised?.expiryMonth?.toIntOrNull(), tokenised?.expiryYear?.toIntOrNull()?.let { if (it < 100) 2000 + it else it }, null,
                )
                card.brand = tokenised?.scheme
                card.lastFour = tokenised?.last4
                card.bin = tokenised?.bin
                paymentMethods += card
                val base = r.requestUrl!!.newBuilder().encodedPath("/").query(null).build().toString()
                ok(
                    AddPaymentMethodResponse.serializer(),
                    AddPaymentMethodResponse(
                        CardDataDetail(card.bin, card.brand, card.expiryMonth, card.expiryYear, card.id, card.lastFour, card.name, 0),
                        "Card", "${base}payment/3ds/${card.id}",
                    ),
                )
            }
            "POST v1/methods/remove" -> {
                val req = body(r, RemovePaymentMethodRequest.serializer())
                removeMethod(user, mine.find { it.id == req.paymentId && it.method == req.method })
            }
            "PUT v1/methods/default" -> {
                val req = body(r, SetPaymentDefaultRequest.serializer())
                val target = mine.find { it.id == req.paymentId && it.method == req.method }
                    ?: return error(404, 404, "Payment method not found")
                mine.forEach { it.isDefault = it === target }
                empty()
            }
            "PUT v1/cards" -> {
                val req = body(r, CardUpdateRequest.serializer())
                val card = mine.find { it.id == req.cardId && it.method == "Card" } ?: return error(404, 404, "Card not found")
                val now = LocalDate.now()
                if (req.expiryMonth !in 1..12 || req.expiryYear * 12 + req.expiryMonth < now.year * 12 + now.monthValue) {
                    return error(400, 40502, "Card has expired")
                }
                card.expiryMonth = req.expiryMonth
                card.expiryYear = req.expiryYear
                card.name = req.name
                empty()
            }
            "POST v1/belvirix/setup" -> {
                belvirixReturnUrl = body(r, EcSetupRequest.serializer()).returnUrl
                if (mine.any { it.method == "DBSBelvirix" }) return error(400, 40503, "BelviRix! is already linked")
                val wallet = PaymentMethodRecord(
                    ids.incrementAndGet(), user.id, "DBSBelvirix", null, user.fullName, null, null,
                    "XXXX" + user.phoneNumber.takeLast(4),
                )
                wallet.verified = true
                wallet.isDefault = mine.none { it.isDefault }
                paymentMethods += wallet
                empty()
            }
            "GET v1/transactions" -> {
                val page = r.requestUrl!!.queryParameter("pageNumber")?.toIntOrNull() ?: 1
                val size = r.requestUrl!!.queryParameter("pageSize")?.toIntOrNull() ?: 10
                val status = r.requestUrl!!.queryParameter("status")
                val list = transactions.filter { it.userId == user.id && (status == null || it.status == status) }.sortedByDescending { it.id }
                ok(
                    PaymentTransactionResponse.serializer(),
                    PaymentTransactionResponse(
                        list.drop((page - 1) * size).take(size).map(::transactionData), page, size, list.size, (list.size + size - 1) / size,
                    ),
                )
            }
            "GET v1/transactions/outstanding" -> {
                val t = transactions.find { it.userId == user.id && it.status == "FAILED" } ?: return error(404, 404, "No outstanding payment")
                val method = mine.find { it.isDefault }
                ok(
                    FailedPaymentTransactionResponse.serializer(),
                    FailedPaymentTransactionResponse(
                        OutstandingBookingData(t.booking.id, t.booking.bookingNo, "SGD", t.amount, 0),
                        FailedOutstandingTransactionData(
                            t.amount, "BOOKING", "Payment declined", t.status, 402, "BOOKING", t.date, t.id, t.transactionNo, t.transactionType,
                        ),
                        method?.let {
                            UserPaymentMethodData(UserPaymentDetailData(it.bin, it.brand, it.lastFour, it.maskedPhoneNo, it.name), it.id, it.isDefault, it.method)
                        },
                    ),
                )
            }
            "POST v1/transactions/retry" -> {
                val req = body(r, RetryPaymentRequest.serializer())
                val t = transactions.find { it.userId == user.id && it.booking.id == req.bookingId && it.status == "FAILED" }
                    ?: return error(404, 404, "No outstanding payment for this booking")
                val method = mine.find { it.id == req.paymentMethodId && it.method == req.method }
                    ?: return error(400, 40504, "Please select a payment method")
                t.method = method
                t.status = "SUCCESS"
                empty()
            }
            else -> if (m == "DELETE" && seg.size == 5 && seg[3] == "methods") {
                removeMethod(user, mine.find { it.id.toString() == seg[4] })
            } else null
        }
    }

    private fun removeMethod(user: User, target: PaymentMethodRecord?): MockResponse {
        target ?: return error(404, 404, "Payment method not found")
        if (transactions.any { it.userId == user.id && it.status == "FAILED" } && paymentMethods.count { it.userId == user.id && it.verified } == 1) {
            return error(400, 40505, "Please pay your outstanding fee before removing your last payment method")
        }
        paymentMethods.remove(target)
        if (target.isDefault) paymentMethods.firstOrNull { it.userId == user.id && it.verified }?.isDefault = true
        return empty()
    }

    private fun paymentMethodData(p: PaymentMethodRecord) = PaymentMethodData(
        PaymentDetailsData(p.bin, p.brand, p.expiryMonth, p.expiryYear, p.lastFour, p.maskedPhoneNo, p.name), p.id, p.isDefault, p.method,
    )

    private fun paymentMethod(p: PaymentMethodRecord) =
        PaymentMethod(PaymentDetail(p.bin, p.brand, p.expiryMonth, p.expiryYear, p.lastFour, p.maskedPhoneNo, p.name), p.id, p.isDefault, p.method)

    private fun transactionData(t: Transaction) = PaymentTransactionData(
        amount = t.amount, bookingId = t.booking.id, bookingNo = t.booking.bookingNo,
        paymentMethod = t.method?.let(::paymentMethod),
        status = t.status, transactionCategory = t.transactionType, transactionDate = t.date, transactionId = t.id, transactionType = t.transactionType,
    )

    // ---- encoding ----

    private fun <T> body(r: RecordedRequest, s: KSerializer<T>): T = json.decodeFromString(s, r.body.clone().readUtf8())

    private fun <T> ok(s: KSerializer<T>, value: T) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(json.encodeToString(s, value))

    private fun empty() = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody("{}")

    /** Error bodies carry code and message where the repositories read them. */
    private fun error(status: Int, code: Int, message: String, data: JsonObject? = null) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(
            json.encodeToString(
                GetGoErrorResponse.serializer(JsonObject.serializer()),
                GetGoErrorResponse(code = code, message = message, status = status, data = data),
            ),
        )

    // area: rent
    // The search: the car parks with vehicles free in the asked window (nearest first, with those
    // vehicles), every car park, a place search over the car parks' names and addresses a page at a
    // time, and one vehicle's detail (with the promo code it is asked with).
    private fun rent(m: String?, path: String, r: RecordedRequest, user: User): MockResponse? =
        when ("$m $path") {
            "POST /api/vehicle/v1/carParks" -> {
                val req = body(r, CarParkListRequest.serializer())
                val list = carParks.mapNotNull { cp ->
                    val free = freeVehicles(cp.id, req.start, req.end, req.numSeats, req.vehicleTypeIds, req.priceGroupIds)
                    val total = vehicles.count { it.carParkId == cp.id }
                    if (free.isEmpty()) null else CarParkListDetailsData(
                        address = cp.address, distance = distanceKm(req.latitude, req.longitude, cp.latitude, cp.longitude), id = cp.id,
                        latitude = cp.latitude, longitude = cp.longitude, name = cp.name, postalCode = "", totalAllVehicles = total,
                        totalAvailableVehicles = free.size, totalUnavailableVehicles = total - free.size, totalVehicles = total,
                        // every car park carries the user's permission (the app treats a missing one as pending); a
                        // condominium's car park is bookable by its residents only, a plain one (no name) by everyone
                        reservedFor = CondoReservationData(cp.condo.orEmpty(), if (cp.condo == null || cp.condo in user.condos) "BOOKING_ALLOWED" else "BOOKING_DENIED"),
                        vehicles = free.map {
                            CarParkListVehiclesData(
                                fuelTypeName = it.fuelTypeName, id = it.id, numSeats = it.numSeats, plateNumber = it.plateNumber,
                                priceGroupName = it.priceGroupName, vehicleMakeName = it.makeName, vehicleModelName = it.modelName,
                            )
                        },
                    )
                }.sortedBy { it.distance }
                ok(ListSerializer(CarParkListDetailsData.serializer()), list)
            }
            "GET /api/vehicle/v1/carParks" -> ok(
                ListSerializer(CarParkData.serializer()),
                carParks.map { CarParkData(it.address, null, it.name, it.id, null, it.latitude, it.longitude, it.name, "") },
            )
            "GET /api/vehicle/v1/locations/search" -> {
                val url = r.requestUrl!!
                val query = url.queryParameter("searchVal").orEmpty().trim()
                val page = url.queryParameter("pageNum")?.toIntOrNull() ?: 1
                val found = carParks.filter { query.isNotEmpty() && (it.name.contains(query, true) || it.address.contains(query, true)) }
                ok(
                    OneMapSearchResponse.serializer(),
                    OneMapSearchResponse(
                        found.size, (found.size + 9) / 10,
                        found.drop((page - 1) * 10).take(10).map {
                            OneMapLocationData(
                                searchVal = it.name, building = it.name, address = it.address,
                                latitude = it.latitude.toString(), longitude = it.longitude.toString(),
                            )
                        },
                    ),
                )
            }
            "POST /api/vehicle/v1/vehicles/detail" -> {
                val req = body(r, VehicleDetailRequest.serializer())
                val v = vehicles.find { it.id == req.vehicleId } ?: return error(404, 404, "Vehicle not found")
                val cp = carParks.first { it.id == v.carParkId }
                val promo = req.promoCode.takeIf { it.isNotBlank() }?.let { code ->
                    promoRefusal(user, code)?.let { return it }
                    promos.first { it.code.equals(code, true) }
                }
                val quote = quote(req.scheduledStart, req.scheduledEnd, req.includeCollisionDamageWaiver, promo)
                ok(
                    VehicleDetailData.serializer(),
                    VehicleDetailData(
                        activeDatetimeFrom = req.scheduledStart, activeDatetimeTo = req.scheduledEnd,
                        carPark = CarParkDetailData(cp.address, cp.id.toString(), null, cp.name, cp.id, cp.latitude, cp.longitude, cp.name, ""),
                        id = v.id, numSeats = v.numSeats, plateNumber = v.plateNumber,
                        priceGroup = PriceGroupDetailData(
                            bookingFeeTotal = quote.total, hourlyFeeTotal = quote.hours, insurancePercentage = CDW_PERCENT, insuranceTotal = quote.insurance,
                            dayPriceBreakdowns = quote.days.map { json.decodeFromJsonElement(PriceBreakdownData.serializer(), json.encodeToJsonElement(PriceBreakdown.serializer(), it)) },
                            mileageRate = MILEAGE_RATE, platformFee = quote.fee, priceGroupName = v.priceGroupName, promoCodeDiscount = quote.promo,
                        ),
                        discountTotal = quote.promo?.discountedValue, mileageUnitOfMeasurement = "km",
                        promoCodeDiscount = promo?.let { PromoCodeDiscountData(discountType = it.discountType, originalDiscountValue = it.discountValue.toDouble(), promoCode = it.code) },
                        vehicleFuelName = v.fuelTypeName, vehicleMakeName = v.makeName, vehicleModelName = v.modelName, vehicleTypeName = v.typeName,
                    ),
                )
            }
            // The filter dialog's lists come from the vehicles: price groups (one may be picked), seat
            // counts, vehicle types (several); the last search's selection is kept and marks them.
            "GET /api/vehicle/v1/filters/vehicleTypes" -> ok(
                ListSerializer(VehicleFilter.serializer()),
                vehicles.map { it.typeId to it.typeName }.distinct().sortedBy { it.first }.map { VehicleFilter(it.first, it.second) },
            )
            "GET /api/vehicle/v1/filters/vehicleTypes/saved" -> ok(ListSerializer(VehicleFilter.serializer()), savedFilter?.features.orEmpty())
            "GET /api/vehicle/v1/filters/priceGroups" -> ok(
                ListSerializer(VehicleFilter.serializer()),
                vehicles.map { it.priceGroupId to it.priceGroupName }.distinct().sortedBy { it.first }.map { VehicleFilter(it.first, it.second) },
            )
            "GET /api/vehicle/v1/filters/priceGroups/saved" ->
                savedFilter?.filter?.let { ok(VehicleFilter.serializer(), it) } ?: MockResponse().setResponseCode(204)
            "GET /api/vehicle/v1/filters/seats" -> {
                val chosen = savedFilter?.seats.orEmpty().filter { it.isSelected }.map { it.count }
                ok(ListSerializer(VehicleSeat.serializer()), vehicles.map { it.numSeats }.distinct().sorted().map { VehicleSeat(it, it in chosen) })
            }
            "POST /api/vehicle/v1/filters/search" -> {
                val req = body(r, VehicleFilterSearchRequest.serializer()).also { savedFilter = it }
                val types = req.features.filter { it.isSelected }.map { it.id }
                val seats = req.seats.lastOrNull { it.isSelected }?.count ?: 0
                ok(Int.serializer(), vehicles.count {
                    (req.filter == null || it.priceGroupId == req.filter.id) && seats <= it.numSeats && (types.isEmpty() || it.typeId in types)
                })
            }
            else -> null
        }

    private var savedFilter: VehicleFilterSearchRequest? = null
    // end area: rent

    // area: bookingdetail
    // One booking as the booking detail reads it, ending its session, the cleanliness rating, a new
    // car token and the car-control activity log (kept per booking for tests to read).
    val telemetryActivities = mutableMapOf<Int, MutableList<String>>()
    val cleanlinessRatings = mutableMapOf<Int, Int>()

    private fun bookingDetailRoute(m: String?, seg: List<String>, user: User, r: RecordedRequest): MockResponse? {
        val area = seg.drop(1).take(3).joinToString("/")
        return when {
            m == "GET" && area == "booking/v1/bookings" && seg.size == 5 && seg[4].all(Char::isDigit) -> {
                val b = bookings.find { it.id.toString() == seg[4] && it.userId == user.id } ?: return error(404, 404, "Booking not found")
                ok(BookingDetail.serializer(), bookingDetail(b, user))
            }
            m == "POST" && area == "booking/v1/bookings" && seg.size == 6 && seg[5] == "endSession" -> {
                val b = bookings.find { it.id.toString() == seg[4] && it.userId == user.id } ?: return error(404, 404, "Booking not found")
                if (b.status != "ONGOING") return error(400, 40011, "Only an ongoing booking can be ended")
                b.status = "COMPLETED"
                ok(BookingDetail.serializer(), bookingDetail(b, user))
            }
            m == "POST" && seg.drop(1).joinToString("/") == "booking/v1/bookings/cleanlinessRating" -> {
                val req = body(r, CleanlinessRatingRequest.serializer())
                if (bookings.none { it.id == req.bookingId && it.userId == user.id }) return error(404, 404, "Booking not found")
                if (req.cleanlinessRating !in 1..5) return error(400, 400, "Rating must be 1 to 5")
                cleanlinessRatings[req.bookingId] = req.cleanlinessRating
                empty()
            }
            m == "POST" && area == "vehicle/v1/vehicles" && seg.size == 6 && seg[5] == "token" -> {
                val req = body(r, ResetTelematicsTokenRequest.serializer())
                val b = bookings.find { it.id == req.bookingId && it.userId == user.id && it.vehicleId.toString() == seg[4] }
                    ?: return error(404, 404, "Booking not found")
                if (!active(b)) return error(400, 40012, "The booking has no car access")
                ok(TokenDetails.serializer(), TokenDetails(deviceId = "TERM-${b.vehicleId}", provider = "CT", sessionKey = UUID.randomUUID().toString(), token = UUID.randomUUID().toString()))
            }
            m == "POST" && area == "vehicle/v1/vehicles" && seg.size == 6 && seg[5] == "telemetryActivity" -> {
                val req = body(r, TelemetryActivityRequest.serializer())
                if (bookings.none { it.id == req.bookingId && it.userId == user.id }) return error(404, 404, "Booking not found")
                telemetryActivities.getOrPut(req.bookingId) { mutableListOf() } += req.activity
                empty()
            }
            else -> null
        }
    }

    private fun bookingDetail(b: Booking, user: User): BookingDetail {
        val v = vehicles.find { it.id == b.vehicleId }
        val cp = v?.let { veh -> carParks.find { it.id == veh.carParkId } }
        return BookingDetail(
            amountPaid = tripPrice(b), bookingNo = b.bookingNo, // area: endtrip (amountPaid)
            // a cancelled booking keeps its charge: the platform fee and the rest as the cancellation fee
            cancelledPriceGroup = b.charge?.takeIf { b.status == "CANCELLED" }?.let { it.copy(cancellationAmount = money((it.totalPaidAmount ?: 0.0) - PLATFORM_FEE)) },
            carPark = cp?.let { DomainCarPark(it.address, null, it.name, it.id, emptyList(), it.latitude, it.longitude, it.name, null, "") },
            email = user.email, enableConnectToVehicle = active(b), endTripPriceGroup = null, extensionPriceGroup = b.extensionCharges.toList(),
            fullName = user.fullName, hourlyPriceGroup = b.charge, id = b.id, isCancelled = b.status == "CANCELLED",
            isEnabledPlatformFee = b.charge != null, isFirstBooking = null, isInHomeLot = false, isMileageChargeSuccessful = null,
            isPaymentFailed = null, isPluggedIn = false, isRefunded = null, isUserCancellable = b.status == "CONFIRMED",
            isUserCancelled = b.status == "CANCELLED", outstandingAmount = null, paymentFailed = null, paymentId = null,
            platformFee = b.charge?.let { PLATFORM_FEE }, refundPriceGroup = null, refundedAmount = null, scheduledEndTime = b.end,
            scheduledStartTime = b.start, status = BookingStatus.values().find { it.toString() == b.status },
            // The car key (CT terminal token) of a booking with car access; none once it is over.
            tokenDetail = if (active(b)) TokenDetails(deviceId = "TERM-${b.vehicleId}", provider = "CT", sessionKey = UUID.randomUUID().toString(), token = UUID.randomUUID().toString()) else null,
            transactionId = null, userEndedTime = null,
            vehicle = v?.let { CarDetails(null, null, null, it.id, cp?.latitude, cp?.longitude, it.numSeats, it.plateNumber, it.fuelTypeName, emptyList(), it.makeName, it.modelName, it.typeName) },
            vehicleId = v?.id, totalDiscount = b.charge?.promocodeDiscount?.discountedValue ?: 0.0,
        )
    }
    // end area: bookingdetail

    // area: endtrip
    /** What a completed trip was charged: its booking's and extensions' charges (a seeded booking: its booked hours at HOURLY_RATE); nothing before the trip ends. */
    private fun tripPrice(b: Booking): Double? = if (b.status != "COMPLETED") null else
        b.charge?.let { c -> money((b.extensionCharges + c).sumOf { it.totalPaidAmount ?: 0.0 }) }
            ?: price(Instant.parse(b.start), Instant.parse(b.end))
    // end area: endtrip

    // area: pricing
    // A booking window's price: its minutes at HOURLY_RATE, one breakdown per UTC day; the collision damage waiver adds
    // CDW_PERCENT of that, a promo takes its flat amount or percentage off it (never more), and each booking pays PLATFORM_FEE.
    const val PLATFORM_FEE = 1.0
    const val CDW_PERCENT = 10
    const val MILEAGE_RATE = 0.25

    private fun money(v: Double) = Math.round(v * 100) / 100.0

    /** [from] to [to] at HOURLY_RATE, to the cent. */
    private fun price(from: Instant, to: Instant) = money(Duration.between(from, to).toMinutes() * HOURLY_RATE / 60)

    private class Quote(val days: List<PriceBreakdown>, val hours: Double, val cdw: Boolean, val insurance: Double, val promo: PromoCodeDiscount?, val fee: Double) {
        val total = money(hours + insurance + fee - (promo?.discountedValue ?: 0.0))
    }

    private fun quote(start: String, end: String, cdw: Boolean, promo: Promo?): Quote {
        val days = mutableListOf<PriceBreakdown>()
        var from = Instant.parse(start)
        val last = Instant.parse(end)
        while (from < last) {
            val to = minOf(last, from.truncatedTo(ChronoUnit.DAYS).plus(1, ChronoUnit.DAYS))
            val total = price(from, to)
            days += PriceBreakdown("$to", false, listOf(PriceHourGroup("Standard", "Normal", "$to", HOURLY_RATE, Duration.between(from, to).toMinutes().toInt(), "$from", total)), "$from", total)
            from = to
        }
        val hours = money(days.sumOf { it.total ?: 0.0 })
        val off = promo?.run { money(minOf(hours, if (discountType.contains("PERCENT", true)) hours * discountValue / 100 else discountValue.toDouble())) }
        return Quote(
            days, hours, cdw, if (cdw) money(hours * CDW_PERCENT / 100) else 0.0,
            promo?.let { PromoCodeDiscount(discountType = it.discountType, discountedValue = off, originalDiscountValue = it.discountValue.toDouble(), promoCode = it.code) },
            PLATFORM_FEE,
        )
    }

    /** Charges [q]'s total to [method]: a successful charge in Transactions, and the price group the booking's detail answers. */
    private fun charge(b: Booking, q: Quote, method: PaymentMethodRecord?): HourlyPriceGroupData {
        val t = Transaction(ids.incrementAndGet(), b.userId, b, q.total, "SUCCESS", "Charge", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), method)
        transactions += t
        return HourlyPriceGroupData(
            cancellationAmount = null, insurance = Insurance(q.insurance, if (q.cdw) CDW_PERCENT.toDouble() else 0.0, if (q.cdw) "CDW" else "Basic"),
            lateChargeAmount = null, mileageAmount = null, mileageKilometer = null, mileagePrice = MILEAGE_RATE, paymentMethod = method?.let(::paymentMethod),
            paymentProviderTransactionId = t.transactionNo, priceBreakdown = q.days, promocodeDiscount = q.promo, referralDiscount = null, refundAmount = null,
            refundType = null, totalPaidAmount = t.amount, totalPrice = t.amount, transactionId = t.id, multiDayDiscount = null,
        )
    }
    // end area: pricing

    // area: bookingapi
    // The booking flows: extending a booking earlier, later or both (checked against the car's
    // other bookings, priced per added hour), ending a trip, the poll that tells whether a flow's
    // change is in place, the car's schedule and free hours per day, and whether a trip is under way.
    const val HOURLY_RATE = 10.0

    private fun bookingApi(m: String?, seg: List<String>, r: RecordedRequest, user: User): MockResponse? {
        val mine = { id: Int? -> bookings.find { it.id == id && it.userId == user.id } }
        val notFound = error(404, 404, "Booking not found")
        return when ("$m ${seg.drop(1).joinToString("/")}") {
            "GET booking/v1/poll" -> {
                val url = r.requestUrl!!
                val b = mine(url.queryParameter("bookingId")?.toIntOrNull()) ?: return notFound
                val pre = url.queryParameter("preExtendStart").orEmpty()
                val post = url.queryParameter("postExtendEnd").orEmpty()
                val done = when (url.queryParameter("flowIdentifier")) {
                    "cancel" -> b.status == "CANCELLED"
                    "end" -> b.status == "COMPLETED"
                    "preExtend" -> b.start == pre
                    "postExtend" -> b.end == post
                    "preAndPostExtend" -> b.start == pre && b.end == post
                    else -> true
                }
                ok(PollBookingData.serializer(), PollBookingData(null, null, if (done) 2 else 1))
            }
            "POST booking/v1/endTrip" -> {
                val b = mine(body(r, CreateEndTripRequest.serializer()).bookingId.toIntOrNull()) ?: return notFound
                if (b.status != "ONGOING") return error(400, 40011, "Only an ongoing booking can be ended")
                b.status = "COMPLETED"
                empty()
            }
            "POST booking/v1/preExtend/preview" -> body(r, BookingPreviewPreExtendRequest.serializer())
                .run { extend(mine(bookingId), preExtendStart, null, preview = true) }
            "POST booking/v1/postExtend/preview" -> body(r, BookingPostExtendRequest.serializer())
                .run { extend(mine(bookingId), null, postExtendEnd, preview = true) }
            "POST booking/v1/preAndPostExtend/preview" -> body(r, BookingPreviewPreAndPostExtendRequest.serializer())
                .run { extend(mine(bookingId), preExtendStart, postExtendEnd, preview = true) }
            "POST booking/v1/preExtend" -> body(r, BookingPreExtendRequest.serializer())
                .run { extend(mine(bookingId), preExtendStart, null, preview = false) }
            "POST booking/v1/postExtend" -> body(r, BookingPostExtendRequest.serializer())
                .run { extend(mine(bookingId), null, postExtendEnd, preview = false) }
            "POST booking/v1/preAndPostExtend" -> body(r, BookingPreviewPreAndPostExtendRequest.serializer())
                .run { extend(mine(bookingId), preExtendStart, postExtendEnd, preview = false) }
            "GET booking/v1/ongoing" -> ok(
                CheckOngoingBookingResponse.serializer(),
                CheckOngoingBookingResponse(bookings.any { it.userId == user.id && it.status == "ONGOING" }),
            )
            else -> if (m == "GET" && seg.size == 6 && seg.subList(1, 4) == listOf("booking", "v1", "vehicles") && seg[5] == "availability") {
                availability(seg[4].toIntOrNull(), r.requestUrl!!.queryParameter("date").orEmpty())
            } else null
        }
    }

    /** Checks and prices moving the start earlier (start) and/or the end later (end); stores it unless preview. */
    private fun extend(b: Booking?, start: String?, end: String?, preview: Boolean): MockResponse {
        if (b == null) return error(404, 404, "Booking not found")
        if (!active(b)) return error(400, 40013, "Only a confirmed or ongoing booking can be extended")
        val newStart = start ?: b.start
        val newEnd = end ?: b.end
        if (newStart > b.start || newEnd < b.end || (newStart == b.start && newEnd == b.end)) return error(400, 40014, "The new times must extend the booking")
        if (start != null && b.status != "CONFIRMED") return error(400, 40015, "A started booking can't start earlier")
        if (bookings.any { it.id != b.id && it.vehicleId == b.vehicleId && active(it) && overlaps(it, newStart, newEnd) }) {
            return error(409, 40012, "Vehicle is not available for the chosen time")
        }
        val parts = listOfNotNull(start?.let { it to b.start }, end?.let { b.end to it }).map { (from, to) ->
            val total = price(Instant.parse(from), Instant.parse(to))
            PriceBreakdown(to, false, emptyList(), from, total)
        }
        val sum = parts.sumOf { it.total ?: 0.0 }
        if (!preview) {
            b.start = newStart
            b.end = newEnd
            // charged the previewed price, on the booking's method (a seeded booking's: the user's default)
            val method = b.payment ?: paymentMethods.find { it.userId == b.userId && it.verified && it.isDefault }
            b.extensionCharges += charge(b, Quote(parts, sum, false, 0.0, null, 0.0), method)
            return empty()
        }
        return ok(BookingPreviewExtend.serializer(), BookingPreviewExtend(parts, sum, 0.0, sum, null, null, 0.0, null))
    }

    /** The car's active bookings and its free hours on each of 30 days from date (UTC). */
    private fun availability(vehicleId: Int?, date: String): MockResponse {
        val v = vehicles.find { it.id == vehicleId } ?: return error(404, 404, "Vehicle not found")
        val held = bookings.filter { it.vehicleId == v.id && active(it) }
        val from = LocalDate.parse(date)
        val days = (0L until 30L).map { n ->
            val dayStart = from.plusDays(n).atStartOfDay(java.time.ZoneOffset.UTC).toInstant()
            val dayEnd = dayStart.plus(Duration.ofDays(1))
            val busy = held.sumOf { b ->
                val s = maxOf(Instant.parse(b.start), dayStart)
                val e = minOf(Instant.parse(b.end), dayEnd)
                if (e > s) Duration.between(s, e).toMinutes() else 0L
            }
            CarAvailabilityResponse.DayAvailabilityData(from.plusDays(n).toString(), ((1440 - busy) / 60).toInt(), ((1440 - busy) * 100 / 1440).toInt())
        }
        return ok(
            CarAvailabilityResponse.serializer(),
            CarAvailabilityResponse(days, held.map { CarAvailabilityResponse.VehicleScheduleData(it.end, it.id, 1, it.start) }),
        )
    }
    // end area: bookingapi

}
