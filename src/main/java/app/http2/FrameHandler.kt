package app.http2

import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

/**
 * Handles stream events: request headers, stream resets, data and response headers.
 */
interface FrameHandler {

    /**
     * Handles a request header block for [streamId].
     */
    fun onRequest(streamId: Int, requestHeaders: List<Any>): Boolean

    /**
     * Handles a reset of [streamId] with [errorCode].
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    /**
     * Handles [length] bytes of data for [streamId] that are read from [source].
     */
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean
    
    /**
     * Handles a response header block for [streamId].
     */
    fun onHeaders(streamId: Int, responseHeaders: List<Any>, inFinished: Boolean): Boolean

    companion object {
        /**
         * A FrameHandler that accepts everything and skips incoming data.
         */
        @JvmField
        val NO_OP_HANDLER: FrameHandler = NoOpFrameHandler()

        /**
         * Holds no state, so the single NO_OP_HANDLER instance can be shared by any number of
         * callers.
         */
        private class NoOpFrameHandler : FrameHandler {
            // Returns true for every request header block, whatever the stream or headers.
            override fun onRequest(streamId: Int, requestHeaders: List<Any>) = true

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
                // No-op.
            }

            override fun onData(
                streamId: Int,
                source: BufferedSource,
                length: Int,
                inFinished: Boolean
            ): Boolean {
                // Skips exactly length bytes of source, so the data is discarded without being
                // read.
                source.skip(length.toLong())
                return true
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Any>,
                inFinished: Boolean,
            ): Boolean {
                return true
            }
        }
    }
}
