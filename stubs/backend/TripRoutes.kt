// Stand-in for the car-sharing backend's trip report part: the odometer reading a pre-trip report
// sends for an ongoing or confirmed booking, kept per booking (part of BackendStandIn, same bookings).
package backend

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object TripRoutes {
    /** The last mileage reported per booking id. */
    val mileage = mutableMapOf<Int, Int>()

    fun reset() = mileage.clear()

    fun route(m: String?, seg: List<String>, r: RecordedRequest, userId: Int): MockResponse? {
        if (m != "PUT" || seg.size != 6 || seg.subList(1, 4) != listOf("booking", "v1", "bookings") || seg[5] != "mileage") return null
        val b = BackendStandIn.bookings.find { it.id.toString() == seg[4] && it.userId == userId } ?: return answer(404, """{"code":404,"message":"Booking not found"}""")
        val km = r.requestUrl?.queryParameter("mileage")?.toIntOrNull() ?: return answer(400, """{"code":400,"message":"mileage is required"}""")
        mileage[b.id] = km
        return answer(200, "{}")
    }

    private fun answer(status: Int, body: String) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body)
}
