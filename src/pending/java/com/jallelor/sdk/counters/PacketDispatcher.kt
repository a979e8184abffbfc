/*
 * Coordinates outgoing packets, their acknowledgements and a shared timeout for one session.
 * sendPacket numbers each packet from an atomic counter, parks any callback under that number and
 * encodes the packet for the sink. Decoded incoming PayloadResult messages come back through the
 * handler registered in init. That handler matches them by status and either stops or restarts the
 * timeout. The class also exposes the elapsed-time counter of a KeyPartEncryptor used for signing,
 * plus frame and level values kept in a SequenceCounter.
 */
package com.jallelor.sdk.counters

import com.jallelor.sdk.callbacks.FrameSink
import com.jallelor.sdk.camera.SessionOptions
import com.jallelor.sdk.message.Packet
import com.jallelor.sdk.message.ServerMessage.PayloadResult
import com.jallelor.sdk.network.EncryptionException
import com.jallelor.sdk.protocol.ConstProvider
import com.jallelor.sdk.protocol.PacketParser
import com.jallelor.sdk.session.KeyPartEncryptor
import com.jallelor.sdk.session.PacketDispatcher as SessionPacketDispatcher
import com.jallelor.sdk.session.TimeoutScheduler

internal class PacketDispatcher(options: SessionOptions.DisplayConfig, private val retryLimit: Int, private val timeoutAction: (lastMessage: String?) -> Unit, private val packetParser: PacketParser, private val constProvider: ConstProvider, private val packetHandler: SessionPacketDispatcher) {

    private val elapsedTimer = KeyPartEncryptor()
    private val counter = SequenceCounter()
    /**
     * Maps packet numbers to callbacks awaiting acknowledgement. A plain HashMap, so it relies on
     * callers not touching it from several threads at once.
     */
    private val pendingCallbacks = HashMap<Int, (PayloadResult) -> Unit>()

    // The configured timeout is in seconds, the scheduler expects milliseconds
    private val scheduler = TimeoutScheduler(options.timeoutSeconds * 1000)

    /**
     * Description of the latest packet that expected a reply, passed to timeoutAction when the
     * timeout fires.
     */
    private var lastMessage: String? = null

    init {
        // Routes every decoded PayloadResult to handleResponse, which is how acknowledgements find
        // their callbacks.
        packetHandler.handlers[PayloadResult::class] = {result -> handleResponse(result as PayloadResult)}
    }

    @Throws(EncryptionException::class)
    fun signData(data: ByteArray, flushCounter: Boolean, token: String): ByteArray {
        return elapsedTimer.encrypt(data, flushCounter, token)
    }

    fun addElapsed(elapsedMs: Long) {
        // Accumulates: after calls with 200 and 300, getElapsedTime returns 500 more than before.
        elapsedTimer.setCounter(elapsedTimer.getCounter() + elapsedMs)
    }

    fun flushCounter() {
        counter.nextFrameIndex()
    }

    fun clearCounter() {
        counter.nextCaseIndex()
    }

    fun setFrameCount(count: Int){
        counter.setFrameMarker(count)
    }

    fun getFrameCount() : Int {
        return counter.getFrameMarker()
    }

    fun scheduleTimeout() {
        scheduler.schedule {timeoutAction(lastMessage)}
    }

    fun getElapsedTime(): Long {
        return elapsedTimer.getCounter()
    }

    fun stopScheduler() {
        scheduler.cancel()
    }

    // The ratio arrives as a percentage
    fun setFpsRatio(fpsRatio: Int) {
        counter.setLevel(fpsRatio.toDouble() / 100)
    }

    fun getFpsRatio(): Double {
        return counter.getLevel()
    }

    fun getRetryLimit(): Int {
        return retryLimit
    }

    fun getSuccessRate(): Double {
        // Example: a case index of 3 against a frame index of 6 gives 3.0 / 6 * 0.5 = 0.25.
        return counter.getCaseIndex().toDouble() / counter.getFrameIndex() * 0.5
    }

    private fun setLastMessage(msg: String) {
        lastMessage = msg
    }

    fun sendPacket(rawPacket: Packet, sender: FrameSink, callback: ((result: PayloadResult) -> Unit)?, errorCallback: (Exception) -> Unit) {

        // Each packet gets the next counter value, and encode receives the same number the
        // callback is stored under.
        val counter = counter.atomicCounter.incrementAndGet()

        // Fire-and-forget packets register nothing, do not arm the timeout and leave lastMessage
        // unchanged.
        callback?.also {
            registerCallback(counter, it)
            setLastMessage(constProvider.describe(rawPacket))
        }

        // Encoding and sending failures go to errorCallback instead of propagating.
        try {
            sender.onFrame(packetParser.encode(rawPacket, counter))
        } catch (e: Exception) {
            errorCallback(e)
        }
    }

    fun receiveData(data: ByteArray, errorCallback: (e: Exception) -> Unit) {
        try {
            // Decode or handler errors are passed to errorCallback.
            packetHandler.dispatch(packetParser.decode(data))
        } catch (e: Exception) {
            errorCallback(e)
        }
    }

    private fun registerCallback(packetIndex: Int, callback: (PayloadResult) -> Unit) {
        pendingCallbacks[packetIndex] = callback
        // Each registration restarts the timeout, so it measures from the most recent packet
        // expecting a reply.
        scheduleTimeout()
    }

    // The timeout keeps running while any acknowledgement is still pending
    private fun handleResponse(response: PayloadResult) {
        // The status field carries the packet number. A status with no match invokes nothing, but
        // the timeout is still stopped or rescheduled.
        val callback = pendingCallbacks[response.status]
        pendingCallbacks.remove(response.status)
        if (pendingCallbacks.isEmpty()) stopScheduler() else { scheduleTimeout() }
        callback?.invoke(response)
    }
}
