/*
 * Sends each incoming Result to the handler registered for its exact runtime class.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.message.Result
import kotlin.reflect.KClass

internal class PacketDispatcher(
    val handlers: HashMap<KClass<out Result>, (Result) -> Unit>
) {
    @Throws(Exception::class)
    fun dispatch(packet: Result) {
        // Subclasses are not matched, only exact classes.
        if (packet is Result.UnknownMessage || packet::class !in handlers) throw Exception("Received unknown message")
        handlers[packet::class]?.invoke(packet)
    }
}
