/*
 * Exception subtype that carries only a message string and no cause.
 */
package sg.bravetor.booking.livechat

class LiveChatException(message: String) : Exception(message)
