// Stand-in for the car-sharing backend's refuel (fuel-card PIN) and EV-charging endpoints: part of
// BackendStandIn (same server, same users and bookings). Operators and their chargers are seeded by
// tests; PINs and charging sessions are kept per booking and answered from that state.
package backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import sg.bravetor.data.model.request.booking.ConnectCPORequest
import sg.bravetor.data.model.request.booking.CreateRefuelPinRequest
import sg.bravetor.data.model.request.booking.StopChargingRequest
import sg.bravetor.data.model.request.booking.UpdateRefuelPinRequest
import sg.bravetor.data.model.response.booking.GetChargingStatusResponse
import sg.bravetor.data.model.response.booking.RefuelResponse
import sg.bravetor.domain.models.booking.ConnectCPOResponse
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.domain.models.booking.GetEfficiencyRate

object ChargingRoutes {
    class Charger(val operator: CpoProvider, val stationId: String, val name: String, val address: String, var online: Boolean)

    class Refuel(val id: Int, val bookingId: Int, val pin: String, val cardNumber: String, var completed: Boolean = false)

    class Session(val id: Int, val bookingId: Int, val vehicleId: Int, val charger: Charger, val startedAt: Instant) {
        var stoppedAt: Instant? = null

        /** Starts at 40 % and gains one percent a minute while charging, up to 100. */
        fun battery(now: Instant = stoppedAt ?: Instant.now()) =
            minOf(100.0, 40.0 + (now.epochSecond - startedAt.epochSecond) / 60)
    }

    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }
    private var nextId = 1
    val operators = mutableListOf<CpoProvider>()
    val chargers = mutableListOf<Charger>()
    val refuels = mutableListOf<Refuel>()
    val sessions = mutableListOf<Session>()

    fun reset() = listOf(operators, chargers, refuels, sessions).forEach { it.clear() }

    fun addOperator(name: String, qrAvail: Boolean = false): CpoProvider =
        (operators.size + 1).let { no ->
            CpoProvider(cpoNo = no, enumName = name.uppercase().replace(' ', '_'), id = no, name = name, qrAvail = qrAvail,
                keyboardQwerty = false, placeholder = "Station ID", isNew = false)
        }.also { operators += it }

    fun addCharger(operator: CpoProvider, stationId: String, name: String, address: String, online: Boolean = true) =
        Charger(operator, stationId, name, address, online).also { chargers += it }

    /** The ongoing booking's charging session, if one runs. */
    fun activeSession(bookingId: Int) = sessions.find { it.bookingId == bookingId && it.stoppedAt == null }

    fun route(m: String?, seg: List<String>, r: RecordedRequest, userId: Int): MockResponse? {
        val path = seg.drop(1).joinToString("/")
        fun booking(id: Int?) = BackendStandIn.bookings.find { it.id == id && it.userId == userId }
        return when ("$m $path") {
            "POST booking/v1/refuel/pin" -> {
                val req = json.decodeFromString(CreateRefuelPinRequest.serializer(), r.body.clone().readUtf8())
                val b = booking(req.bookingId)?.takeIf { it.vehicleId == req.vehicleId } ?: return error(404, 404, "Booking not found")
                if (b.status != "ONGOING") return error(400, 26001, "Refuelling is only possible during the booking")
                val refuel = refuels.find { it.bookingId == b.id && !it.completed }
                    ?: Refuel(nextId++, b.id, "%06d".format((b.id * 7919 + nextId * 104729) % 1_000_000), "7077 0000 %04d %04d".format(b.vehicleId / 10000, b.vehicleId % 10000))
                        .also { refuels += it }
                ok(RefuelResponse.serializer(), RefuelResponse(refuel.id, refuel.pin, refuel.cardNumber))
            }
            "POST booking/v1/refuel/complete" -> {
                val req = json.decodeFromString(UpdateRefuelPinRequest.serializer(), r.body.clone().readUtf8())
                val refuel = refuels.find { it.id == req.refuellingId && booking(it.bookingId) != null } ?: return error(404, 404, "Refuel not found")
                refuel.completed = true
                ok("{}")
            }
            "GET booking/v1/charging/operators" -> ok(ListSerializer(CpoProvider.serializer()), operators)
            "POST booking/v1/charging/connect" -> {
                val req = json.decodeFromString(ConnectCPORequest.serializer(), r.body.clone().readUtf8())
                val b = booking(req.bookingId) ?: return error(404, 404, "Booking not found")
                if (b.status != "ONGOING") return error(400, 26010, "Charging can only start during the booking.")
                val charger = chargers.find { it.operator.cpoNo == req.cpoProvider && it.stationId == req.id?.trim() }
                    ?: return if (req.fromQr == true) error(400, 26013, "This QR code is not one of this operator's chargers.")
                    else error(400, 26012, "Invalid station ID")
                if (!charger.online) return error(400, 26021, "The charger is offline. Please try another charger.")
                val session = activeSession(b.id) ?: Session(nextId++, b.id, b.vehicleId, charger, Instant.now()).also { sessions += it }
                ok(ConnectCPOResponse.serializer(), ConnectCPOResponse(session.id))
            }
            "GET booking/v1/charging/status" -> {
                val b = booking(r.requestUrl?.queryParameter("bookingId")?.toIntOrNull()) ?: return error(404, 404, "Booking not found")
                ok(GetChargingStatusResponse.serializer(), GetChargingStatusResponse(activeSession(b.id) != null))
            }
            "GET booking/v1/charging/efficiencyRate" -> {
                val vehicleId = r.requestUrl?.queryParameter("vehicleId")?.toIntOrNull()
                val s = sessions.lastOrNull { it.vehicleId == vehicleId && booking(it.bookingId) != null && it.stoppedAt == null }
                    ?: return ok(GetEfficiencyRate.serializer(), GetEfficiencyRate(errorMsg = "No charging session for this car."))
                ok(
                    GetEfficiencyRate.serializer(),
                    GetEfficiencyRate(
                        batteryCapacityKwh = 60.0, chargePowerKw = 7.0, chargingPointAddress = s.charger.address,
                        chargingPointName = s.charger.name, chargingSessionId = s.id, cpoProvider = s.charger.operator.cpoNo,
                        currentBatteryPercentage = s.battery(), maxDistance = 400.0,
                        startChargingTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(s.startedAt),
                    ),
                )
            }
            "POST booking/v1/charging/stop" -> {
                val req = json.decodeFromString(StopChargingRequest.serializer(), r.body.clone().readUtf8())
                val s = activeSession(booking(req.bookingId)?.id ?: -1)
                    ?.takeIf { it.id == req.chargingSessionId && it.charger.operator.cpoNo == req.cpoProvider }
                    ?: return error(400, 26011, "Unable to stop charging.")
                if (!s.charger.online) return error(400, 26011, "The charger is not responding. Please try again in a few minutes.")
                s.stoppedAt = Instant.now()
                ok("{}")
            }
            else -> null
        }
    }

    private fun <T> ok(s: kotlinx.serialization.KSerializer<T>, value: T) = ok(json.encodeToString(s, value))

    private fun ok(body: String) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body)

    private fun error(status: Int, code: Int, message: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody("""{"code":$code,"message":${json.encodeToString(String.serializer(), message)},"status":$status}""")
}
