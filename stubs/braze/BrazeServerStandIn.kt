// Stand-in for Braze's SDK server, which can't be had here: a local MockWebServer that the real
// Braze SDK is pointed at through its custom endpoint (BookingApplication's "braze_endpoint").
// It answers the content-card sync with the cards a test seeds, a data request that asks for the
// server config with content cards turned on, and the SDK's other requests with empty answers.
package braze

import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

object BrazeServerStandIn {
    /** The seeded cards in the SDK's content-card JSON. */
    private val cards = mutableListOf<JSONObject>()
    private var server: MockWebServer? = null

    /** Starts on 127.0.0.1 on a free port with no cards and returns the endpoint Braze is configured with. */
    @Synchronized
    fun start(): String {
        stop()
        cards.clear()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@BrazeServerStandIn) { answer(request) }
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        return "http://127.0.0.1:${s.port}"
    }

    fun stop() {
        val s = synchronized(this) { server.also { server = null } }
        s?.shutdown()
    }

    /**
     * A card as a campaign sends it: [type] is Braze's card type ("captioned_image", "short_news",
     * "banner_image"), [link] what a tap opens, [created] in seconds, [feedType] its "feed_type" extra.
     * Its image is a path on this server, which has no picture to give.
     */
    @Synchronized
    fun addCard(id: String, type: String, title: String, description: String, link: String, pinned: Boolean, created: Long, feedType: String) {
        cards += JSONObject().put("id", id).put("tp", type).put("tt", title).put("ds", description)
            .put("i", server!!.url("/images/$id.png").toString()).put("u", link).put("p", pinned)
            .put("ca", created).put("db", true).put("e", JSONObject().put("feed_type", feedType))
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath.orEmpty()
        if (!path.startsWith("/api/v3/")) return MockResponse().setResponseCode(404)
        val now = System.currentTimeMillis() / 1000
        val answer = when (path.removePrefix("/api/v3/")) {
            "content_cards/sync" -> JSONObject().put("cards", JSONArray(cards)).put("full_sync", true)
                .put("last_card_updated_at", now).put("last_full_sync_at", now)
            "data" -> JSONObject().apply {
                val body = request.body.readUtf8()
                if (body.isNotEmpty() && JSONObject(body).optJSONObject("respond_with")?.has("config") == true)
                    put("config", JSONObject().put("time", now).put("content_cards", JSONObject().put("enabled", true)))
            }
            else -> JSONObject()
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }
}
