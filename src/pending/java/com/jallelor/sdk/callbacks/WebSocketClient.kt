/*
 * Adapts a socket connection made by SocketFactory to the FrameSink interface. Frames go out
 * unchanged through onFrame. Socket events are turned into calls on the single listener passed to
 * listen. The opened flag is the only state kept here. It becomes true in onOpen and false again
 * in onClosed and onFailure, so isOpen reports whether the socket has opened and not yet closed or
 * failed. listen must be called before events can reach anyone, because the connection only starts
 * there.
 */
package com.jallelor.sdk.callbacks

import Ib.Response
import Ib.WebSocket
import Ib.WebSocketListener
import Yb.ByteString
import android.content.Context
import com.jallelor.sdk.camera.SessionOptions
import com.jallelor.sdk.extensions.logTag
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.network.SocketFactory

internal class WebSocketClient(url: String, context: Context, networkOptions: SessionOptions.DisplayConfig) : FrameSink {

    private val webSocketClient = SocketFactory.create(url, context, networkOptions)
    private var listener: FrameSink.Listener? = null
    /**
     * Written from the socket callbacks and read by isOpen. Nothing here synchronises the two.
     */
    private var opened = false

    override fun isOpen(): Boolean {
        return opened
    }

    override fun onFrame(data: ByteArray) {
        // Sends without checking opened, so frames sent before onOpen or after closing go to the
        // socket in whatever state it is in.
        webSocketClient.send(data)
    }

    override fun listen(listener: FrameSink.Listener) {
        this.listener = listener
        webSocketClient.connect(object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                opened = false
                listener.onCancelled()
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                // A closing handshake is reported as a failure, with the peer's reason and code,
                // but opened stays true until onClosed arrives.
                listener.onFailure(reason, code)
            }

            override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
                super.onFailure(webSocket, throwable, response)
                opened = false
                // A throwable without a message is reported as an empty error string.
                val error = throwable.message ?: ""
                IPLog.e(this.logTag(), "Error: $error")
                listener.onError(error)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                // Only binary messages reach the listener; text messages are left to the base
                // class.
                listener.onResult(bytes.toByteArray())
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                opened = true
                listener.onReady()
            }
        })
    }

    override fun close(message: String?) {
        webSocketClient.close(message)
    }
}
