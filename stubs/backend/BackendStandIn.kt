// Stand-in for the car-sharing backend REST API, which can't be had here: a local MockWebServer
// serving the paths of the network.api services from in-memory state.
package backend

import java.net.InetAddress
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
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
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingListResponse
import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.data.model.response.promoCodeWallet.AddPromoCodeResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeDetailsResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeWalletResponse
import sg.bravetor.data.model.response.userissue.ReportedIssueDetailData
import sg.bravetor.data.model.response.userissue.ReportedIssuesResponse
import sg.bravetor.data.model.response.userissue.UploadVsrImageResponse
import sg.bravetor.data.model.response.vehicle.CarParkData
import sg.bravetor.data.model.response.vehicle.CarParkNextAvailResponse
import sg.bravetor.data.model.response.vehicle.VehicleNextAvailData
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest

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
        val feedback = mutableListOf<FeedbackRequest>()
        val personalReferralCode = "REF$id"
    }

    class CarPark(val id: Int, val name: String, val address: String, val latitude: Double, val longitude: Double)

    class Vehicle(
        val id: Int, val carParkId: Int, val plateNumber: String, val makeName: String, val modelName: String,
        val typeId: Int, val typeName: String, val numSeats: Int, val fuelTypeName: String,
    )

    class Booking(
        val id: Int, val userId: Int, val vehicleId: Int, val start: String, val end: String, var status: String, val promoCode: String,
    ) {
        val bookingNo = "BK%06d".format(id)
    }

    class Promo(val id: Int, val code: String, val title: String, val discountType: String, val discountValue: Int, val activeTo: String)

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

    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
    }

    @Synchronized
    fun reset() {
        listOf(users, carParks, vehicles, bookings, promos).forEach { it.clear() }
        listOf(otps, registrationTokens, accessTokens, refreshTokens, reportedIssues, preTrip, images).forEach { it.clear() }
    }

    // ---- seeding hooks ----

    @Synchronized
    fun addUser(countryCode: String, phoneNumber: String, fullName: String, email: String = "", referrer: User? = null): User =
        User(ids.incrementAndGet(), countryCode, phoneNumber, fullName, email, referrer?.id, LocalDate.now().toString())
            .also { users += it }

    @Synchronized
    fun addCarPark(name: String, address: String, latitude: Double, longitude: Double): CarPark =
        CarPark(ids.incrementAndGet(), name, address, latitude, longitude).also { carParks += it }

    @Synchronized
    fun addVehicle(
        carPark: CarPark, plateNumber: String, makeName: String, modelName: String,
        typeId: Int = 1, typeName: String = "Hatchback", numSeats: Int = 5, fuelTypeName: String = "Petrol",
    ): Vehicle =
        Vehicle(ids.incrementAndGet(), carPark.id, plateNumber, makeName, modelName, typeId, typeName, numSeats, fuelTypeName)
            .also { vehicles += it }

    @Synchronized
    fun addBooking(user: User, vehicle: Vehicle, start: String, end: String, status: String = "CONFIRMED", promoCode: String = ""): Booking =
        Booking(ids.incrementAndGet(), user.id, vehicle.id, start, end, status, promoCode).also { bookings += it }

    @Synchronized
    fun addPromo(code: String, title: String, discountValue: Int, discountType: String = "FLAT", activeTo: String = LocalDate.now().plusMonths(1).toString()): Promo =
        Promo(ids.incrementAndGet(), code, title, discountType, discountValue, activeTo).also { promos += it }

    /** The OTP last sent to this phone, as the SMS would show it. */
    @Synchronized
    fun lastOtp(countryCode: String, phoneNumber: String): String? = otps["$countryCode$phoneNumber"]

    /** Logs the user in without the OTP round trip, for tests that start signed in. */
    @Synchronized
    fun issueTokens(user: User): TokenData = newTokens(user.id)

    /** Every access token stops working, so the next call gets 401 and the app must refresh. */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    @Synchronized
    fun booking(id: Int): Booking? = bookings.find { it.id == id }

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
        when (path) {
            "/api/auth/v1/refreshToken" -> return refresh(r)
            "/api/auth/v1/login" -> return login(body(r, LoginRequest.serializer()))
            "/api/auth/v1/otpLogin" -> return otpLogin(body(r, OtpLoginRequest.serializer()))
        }
        val user = accessTokens[bearer(r.getHeader("Authorization"))]?.let { id -> users.find { it.id == id } }
            ?: return error(401, 401, "Unauthorized")
        if (user.banned) {
            return MockResponse().setResponseCode(403)
                .setBody(json.encodeToString(ProxyResponse.serializer(), ProxyResponse(403, "Account is blocked")))
        }
        val seg = path.split('/').drop(1) // api, area, v1, ...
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
                users.filter { it.referrerId == user.id }.map { ReferralUserResponse(it.createdAt, it.fullName, "JOINED") },
            )
            "GET account/v1/profileAggregate" -> ok(ProfileAggregatorResponse.serializer(), profile(user))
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
                            activeTo = it.activeTo, code = it.code, discountType = it.discountType,
                            discountValue = it.discountValue, id = it.id,
                            expireInDays = (LocalDate.parse(it.activeTo).toEpochDay() - LocalDate.now().toEpochDay()).toInt(),
                            numTimesUsed = bookingsWithPromo(user, it), status = if (expired(it)) "EXPIRED" else "ACTIVE", title = it.title,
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
                    AddPromoCodeResponse(activeTo = promo.activeTo, code = promo.code, discountType = promo.discountType, discountValue = promo.discountValue, id = promo.id),
                )
            }
            "POST promo/v1/check" -> {
                val req = body(r, PromoCheckRequest.serializer())
                val promo = promos.find { it.code.equals(req.promoCode, true) }
                when {
                    promo == null -> error(400, 40401, "Invalid promo code")
                    expired(promo) -> error(400, 40402, "Promo code has expired")
                    vehicles.none { it.id == req.vehicleId } -> error(404, 404, "Vehicle not found")
                    else -> empty()
                }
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
            "POST vehicle/v1/carParks" -> {
                val req = body(r, CarParkListRequest.serializer())
                val list = carParks
                    .filter { cp -> freeVehicles(cp.id, req.start, req.end, req.numSeats, req.vehicleTypeIds).isNotEmpty() }
                    .sortedBy { distanceKm(req.latitude, req.longitude, it.latitude, it.longitude) }
                    .map { CarParkData(it.address, null, it.name, it.id, null, it.latitude, it.longitude, it.name, "") }
                ok(ListSerializer(CarParkData.serializer()), list)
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
            else -> when {
                m == "GET" && seg.size == 5 && seg.take(4) == listOf("api", "promo", "v1", "wallet") -> {
                    val promo = promos.find { it.id.toString() == seg[4] && it.id in user.walletPromoIds }
                        ?: return error(404, 404, "Promo code not found")
                    ok(
                        GetPromoCodeDetailsResponse.serializer(),
                        GetPromoCodeDetailsResponse(
                            activeTo = promo.activeTo, code = promo.code, discountType = promo.discountType,
                            discountValue = promo.discountValue, id = promo.id, status = if (expired(promo)) "EXPIRED" else "ACTIVE", title = promo.title,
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

    private fun login(req: LoginRequest): MockResponse {
        val key = req.countryCode + req.phoneNumber
        otps[key] = "%06d".format((0..999_999).random())
        if (users.none { it.countryCode + it.phoneNumber == key }) {
            // An unknown number goes on to sign-up with this token, as the repositories' 20010 branch reads it.
            val token = registrationTokens.getOrPut(key) { UUID.randomUUID().toString() }
            return error(400, 20010, "Phone number is not registered", JsonObject(mapOf("registrationToken" to JsonPrimitive(token))))
        }
        return empty()
    }

    private fun otpLogin(req: OtpLoginRequest): MockResponse {
        val key = req.countryCode + req.phoneNumber
        if (otps[key] == null || otps[key] != req.loginOtp) return error(400, 40001, "Invalid OTP")
        val user = users.find { it.countryCode + it.phoneNumber == key } ?: return error(404, 404, "User not found")
        otps.remove(key)
        return ok(TokenData.serializer(), newTokens(user.id))
    }

    /** A refresh token is used once; a rejected one answers 400, so the authenticator gives up without looping. */
    private fun refresh(r: RecordedRequest): MockResponse {
        val userId = refreshTokens.remove(bearer(r.getHeader("Authorization")))
            ?: return error(400, 401, "Invalid refresh token")
        return ok(TokenData.serializer(), newTokens(userId))
    }

    private fun newTokens(userId: Int): TokenData {
        val access = UUID.randomUUID().toString()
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
        if (req.promoCode.isNotEmpty() && promos.none { it.code.equals(req.promoCode, true) && !expired(it) }) {
            return error(400, 40401, "Invalid promo code")
        }
        val b = addBooking(user, vehicle, req.scheduledStart, req.scheduledEnd, promoCode = req.promoCode)
        return ok(BookingCreateData.serializer(), BookingCreateData(b.id, UUID.randomUUID().toString()))
    }

    private fun nextAvailable(req: CarParkNextAvailRequest): MockResponse {
        val cp = carParks.find { it.id == req.carParkId } ?: return error(404, 404, "Car park not found")
        val start = req.startDate.orEmpty()
        val list = vehicles.filter { it.carParkId == cp.id && (req.numSeats ?: 0) <= it.numSeats }
            .filter { req.vehicleTypeIds.isNullOrEmpty() || it.typeId in req.vehicleTypeIds!! }
            .map { v ->
                // Free from the end of the last booking that overlaps the requested window
                val busyUntil = bookings.filter { it.vehicleId == v.id && active(it) && overlaps(it, start, req.endDate) }.maxOfOrNull { it.end }
                VehicleNextAvailData(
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

    private fun freeVehicles(carParkId: Int, start: String?, end: String?, seats: Int?, typeIds: List<Int>?) =
        vehicles.filter { v ->
            v.carParkId == carParkId && (seats ?: 0) <= v.numSeats && (typeIds.isNullOrEmpty() || v.typeId in typeIds) &&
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
        referredUserReferralCode = users.find { it.id == u.referrerId }?.personalReferralCode.orEmpty(), status = if (u.banned) "BANNED" else "ACTIVE",
    )

    private fun expired(p: Promo) = LocalDate.parse(p.activeTo).isBefore(LocalDate.now())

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
}
