/*
 * Wraps one OkHttp WebSocket built from a fixed client and request. connect must run before send
 * or close, which both use the socket it creates. close also shuts the client's dispatcher
 * executor, so that client cannot start further asynchronous calls.
 */
package com.jallelor.sdk.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString.Companion.toByteString

internal class WebSocketClient(
    private val okHttpClient: OkHttpClient,
    private val httpRequest: Request
) {
    /**
     * Assigned only by connect, so calling send or close first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webSocket: WebSocket
    fun connect(listener: WebSocketListener) {
        webSocket = okHttpClient.newWebSocket(httpRequest, listener)
    }

    fun close(reason: String?) {
        webSocket.close(NORMAL_CLOSURE_STATUS, reason)
        // Also stop the client's dispatcher threads
        okHttpClient.dispatcher.executorService.shutdown()
    }

    fun send(bytes: ByteArray) {
        webSocket.send(bytes.toByteString())
    }

    companion object {
        private const val NORMAL_CLOSURE_STATUS = 1000
    }
}
