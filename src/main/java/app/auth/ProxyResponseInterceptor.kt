/*
 * Reads each response body into a string and tries to decode it as ProxyResponse. When errorCode
 * is 403, it publishes BlankEvent on EventHub from the process lifecycle scope. It then rebuilds
 * the response with a new body made from that string, so later readers still receive the content.
 * Requests for PDFs or the listed host skip all of this. Decoding failures are only logged, and
 * the response is returned either way.
 */
package app.auth

import app.events.EventHub
import app.logging.AppLogger
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import sg.bravetor.data.model.response.auth.ProxyResponse
import java.nio.charset.Charset

class ProxyResponseInterceptor : Interceptor {

    /**
     * ignoreUnknownKeys lets any JSON body decode into ProxyResponse as long as the fields it
     * shares match, however many other fields the body has.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // These requests pass through without their bodies being read or decoded.
        if (request.url.toString().endsWith(".pdf") || request.url.toString()
                .contains("onemap.gov.sg")
        ) {
            return chain.proceed(request.newBuilder().build())
        } else {
            var response = chain.proceed(chain.request())

            // Read the response body as a string
            var contentType: MediaType? = null
            var content: String? = null

            response.body?.let { body ->
                val source = body.source()
                // Requesting Long.MAX_VALUE makes the source buffer the whole body in memory.
                // Reading from a clone leaves the original buffer unconsumed.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                content = buffer.clone().readString(Charset.forName("UTF-8"))
                // The content type is kept so the rebuilt body advertises the same media type.
                contentType = response.body?.contentType()
            }

            AppLogger.d("response : ${response.code}")

            try {
                // When there is no body, the template yields the text "null", which is not a JSON
                // object. Decoding then throws, and the catch below logs it.
                val proxyResponse = json.decodeFromString(ProxyResponse.serializer(), "$content")
                // a 403 error code from the proxy is broadcast to the app
                if (proxyResponse.errorCode != null && proxyResponse.errorCode == 403) {
                    // publish event
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        // The publish runs asynchronously in the process lifecycle scope, so the
                        // interceptor returns without waiting for it.
                        EventHub.publish(EventHub.UiEvent.BlankEvent)
                    }

                }
            } catch (e: Exception) {
                // Non-JSON bodies, such as HTML, end up here. They are logged and otherwise
                // ignored.
                AppLogger.error(e, "Can't read proxy response")
            }

            // Rebuild the response with the body that was read
            val modifiedContent = content
            // Null or blank content keeps the original response. Any other content replaces the
            // body with a fresh one built from the string.
            if (!modifiedContent.isNullOrBlank()) {
                val newResponseBody = modifiedContent.toResponseBody(contentType)

                response = response.newBuilder()
                    .body(newResponseBody)
                    .build()
            }

            return response
        }


    }
}
